/*
 * A sentence record holding Chinese text, foreign text, a category, an id and a favorite flag. It
 * can be passed between Android components as a Parcelable: writeToParcel writes the fields out,
 * and CREATOR rebuilds them through the Parcel constructor.
 */
package sr.daiv.srs.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 句子实例
 * 
 */
public class Sentence implements Parcelable {
	protected String chinese;
	protected String foreign;
	protected int classify;
	protected int sid;
	protected boolean favorite;

	public Sentence() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. Changing only one side
	 * shifts every later read.
	 */
	protected Sentence(Parcel in) {
		chinese = in.readString();
		foreign = in.readString();
		classify = in.readInt();
		sid = in.readInt();
		// favorite travels as one byte: 1 for true, 0 for false.
		favorite = in.readByte() != 0;
	}

	public Sentence(String chinese, String foreign, int classify, int sid,
			boolean favorite) {
		super();
		this.chinese = chinese;
		this.foreign = foreign;
		this.classify = classify;
		this.sid = sid;
		this.favorite = favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public boolean isFavorite() {
		return this.favorite;
	}

	public int getSid() {
		return this.sid;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getChinese() {
		return this.chinese;
	}

	public String getForeign() {
		return this.foreign;
	}

	public int getClassify() {
		return this.classify;
	}

	/**
	 * Debug text with both texts, classify and sid. The favorite flag is not included.
	 */
	public String toString() {
		String res = "";
		res = res + "[chin=" + chinese + "],[foregin=" + foreign + "]"
				+ ",[classify=" + classify + "],[sid=" + sid;
		return res;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(chinese);
		out.writeString(foreign);
		out.writeInt(classify);
		out.writeInt(sid);
		out.writeByte((byte) (favorite ? 1 : 0));
	}

	/**
	 * Android looks up this static field by name to rebuild sentences, and arrays of them, from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<Sentence> CREATOR = new Parcelable.Creator<Sentence>() {
		public Sentence createFromParcel(Parcel in) {
			return new Sentence(in);
		}

		public Sentence[] newArray(int size) {
			return new Sentence[size];
		}
	};

}
