/*
 * A sentence that also carries a task type and a time string, each with its own getter and setter.
 */
package sr.daiv.srs.bean;

/**
 * 携带任务类型的句子实例
 */
public class ActionSentence extends Sentence {
	String actionTime;
	int actionType;
	
	public ActionSentence(){};
	
	/**
	 * Copies all five sentence fields. actionTime stays null and actionType stays 0 until they are
	 * set.
	 */
	public ActionSentence(Sentence sent){
		this.chinese = sent.getChinese();
		this.foreign = sent.getForeign();
		this.classify = sent.getClassify();
		this.sid = sent.getSid();
		this.favorite = sent.isFavorite();
	}
	
	public int getActionType() {
		return actionType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public void setActionTime(String actionTime){
		this.actionTime = actionTime;
	}
	
	public String getActionTime(){
		return actionTime;
	}
}
