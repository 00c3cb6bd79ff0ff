package sr.daiv.srs.bean;

/**
 * 携带任务类型的句子实例
 */
public class ActionSentence extends Sentence {
	String action;
	int actionType;
	
	public ActionSentence(){};
	
	public ActionSentence(Sentence sent){
		this.chinese = sent.getChinese();
		this.foreign = sent.getForeign();
		this.classify = sent.getClassify();
		this.sid = sent.getSid();
		this.flag = sent.isFlag();
	}
	
	public int getActionType() {
		return actionType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public void setAction(String action){
		this.action = action;
	}
	
	public String getAction(){
		return action;
	}
}
