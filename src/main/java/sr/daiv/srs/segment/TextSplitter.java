/*
 * Breaks a line into pieces for a reorder exercise: by whitespace, by single characters, or into
 * fixed-width chunks. Each method first records in the caller's keys map where every piece sat in
 * the line, then returns the pieces shuffled.
 */
package sr.daiv.srs.segment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import sr.daiv.srs.util.ShareUtils;

abstract public class TextSplitter {
	/**
	 * Static, so every splitter shares it and each splitChunks call overwrites it.
	 */
	static int chunkSize = 6;// 默认chunk大小

	/**
	 * 把一行句子的各个片段做id标记并打乱顺序 片段相同会有冲突，@后跟的id用来解决冲突
	 */
	private List<String> indexWords(HashMap<String, Integer> keys, String[] raw) {
		/*
		 * +++++++++++++++++++标号和匹配+++++++++++++++++++++++
		 */
		for (int i = 0; i < raw.length; i++) {
			// A repeated piece is stored under the key text@index, so it does not overwrite the
			// first. For example, a second "a" at index 3 becomes "a@3".
			String id = raw[i];
			if (keys.containsKey(id)) {
				keys.put(id + "@" + i, i);// 重复单词添加散列
			} else {
				keys.put(id, i);
			}
		}
		/*
		 * ++++++++++++++++++乱词处理++++++++++++++++++++++
		 */
		String[] rand = ShareUtils.shuffleWords(raw);
		// shuffleWords reorders raw in place and returns that same array, so positions must be
		// recorded before the shuffle.
		List<String> res = new ArrayList<String>();
		for (int i = 0; i < rand.length; i++) {
			res.add(String.valueOf(rand[i]));
		}
		return res;
	}

	protected List<String> indexChars(String raw, HashMap<String, Integer> keys) {
		/*
		 * +++++++++++++++++++标号和匹配+++++++++++++++++++++++
		 */
		char[] rawChars = raw.toCharArray();
		for (int i = 0; i < rawChars.length; i++) {
			String id = String.valueOf(rawChars[i]);
			if (keys.containsKey(id)) {
				// toCharArray gives a separate array, so shuffling it leaves raw unchanged.
				keys.put(id + "@" + i, i);// 重复单词添加散列
			} else {
				keys.put(id, i);
			}
		}
		/*
		 * ++++++++++++++++++乱词处理++++++++++++++++++++++
		 */
		char[] rand = ShareUtils.shuffleChars(rawChars);
		List<String> res = new ArrayList<String>();
		for (int i = 0; i < rand.length; i++) {
			res.add(String.valueOf(rand[i]));
		}
		return res;
	}

	protected List<String> splitWords(String raw, HashMap<String, Integer> keys) {
		String[] realRaw = raw.split("\\s+");// 按空格分割
		return indexWords(keys, realRaw);
	}

	protected List<String> splitChunks(String raw, HashMap<String, Integer> keys) {
		int len = raw.length();
		// Lines of 8 characters or fewer, and lines over 40, fall through to chunkSize 8.
		if (len > 8 && len <= 16) {
			chunkSize = 4;
		} else if (len > 16 && len <= 24) {
			chunkSize = 5;
		} else if (len > 24 && len <= 32) {
			chunkSize = 6;
		} else if (len > 32 && len <= 40) {
			chunkSize = 7;
		} else {
			chunkSize = 8;
		}
		// The width is len / chunkSize. For example, 20 characters pick chunkSize 5, so the line
		// is cut every 4 characters into 5 pieces.
		String regex = "(?<=\\G.{" + (len / chunkSize) + "})";// 按固定字符宽度分割
		String[] realRaw = raw.split(regex);
		System.out.println(Arrays.toString(realRaw));
		return indexWords(keys, realRaw);
	}
}
