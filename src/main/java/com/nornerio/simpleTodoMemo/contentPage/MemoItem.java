package com.nornerio.simpleTodoMemo.contentPage;

/**
 * Plain data holder. By default type and prevGubn are 1, and the strings are empty rather
 * than null.
 */
public class MemoItem  {
	public String text = "";
	public int type = 1;
	public int prevGubn = 1;
	public int gubn = 0;
    public int done = 0;
    public String writeDate = "";
    public String finishDate = "";
    public String startDate = "";
    public String endDate = "";

    public MemoItem() {
		
	}
	
	public MemoItem(String text, int gubn, int prevGubn, int type, int done, String writeDate, String finishDate, String startDate, String endDate) {
		this.text = text;
		this.gubn = gubn;
        this.done = done;
	    this.prevGubn = prevGubn;
        this.writeDate = writeDate;
        this.finishDate = finishDate;
        this.type = type;
        this.startDate = startDate;
        this.endDate = endDate;
	}

    /**
     * type is copied from gubn. prevGubn, done and finishDate keep their defaults.
     */
    public MemoItem(String text, int gubn, String writeDate, String startDate, String endDate) {
        this.text = text;
        this.gubn = gubn;
        this.type = gubn;
        this.writeDate = writeDate;
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
