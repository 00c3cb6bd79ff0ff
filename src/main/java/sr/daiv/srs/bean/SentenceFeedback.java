/*
 * Four kinds of user feedback on a sentence. Each is tied to a fixed code from 1 to 4, and
 * toString prints that code, so LIKE_SEN prints as 3.
 */
package sr.daiv.srs.bean;

/**
 * 用户对句子评价实体
 * 
 */
public enum SentenceFeedback {
	PRACTICE_RIGHT(1),    //句子练习 ‘对’
	PRACTICE_WRONG(2),    //句子练习 ‘错’
	LIKE_SEN(3),          //用户喜欢该句子
	UNLIKE_SEN(4);        //用户不喜欢该句子

	private int value;

	private SentenceFeedback(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public String toString() {
		return String.valueOf(value);
	}
}
