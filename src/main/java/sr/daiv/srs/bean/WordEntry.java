/*
 * A word entry holding a category id, a row id, Chinese text and English text. Only the row id and
 * the Chinese text have getters.
 */
package sr.daiv.srs.bean;

/**
 * 词条实例
 * 
 */
public class WordEntry {
	private int cid;
	private int rowId;
	private String chinese;
	private String english;

	public WordEntry() {
	}

	public WordEntry(int cid, int rowId, String chinese, String english) {
		this.cid = cid;
		this.rowId = rowId;
		this.chinese = chinese;
		this.english = english;
	}

	public int getRowId() {
		return rowId;
	}

	public String getChinese() {
		return this.chinese;
	}

	/**
	 * This is the only place where cid and english are read.
	 */
	public String toString() {
		String res = "";
		res = res + "[_id=" + rowId + "][cid=" + cid + "],[zh=" + chinese + "]"
				+ ",[en=" + english + "]";
		return res;
	}
}
