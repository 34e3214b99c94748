package com.nornerio.simpleTodoMemo.contentPage;

/**
 * Plain data holder. By default position and colorIndex are 1, and the strings are empty rather
 * than null.
 */
public class MemoItem  {
	public String text = "";
	public int position = 1;
	public int colorIndex = 1;
	public int id = 0;
    public int flags = 0;
    public String path = "";
    public String fileName = "";
    public String extraPath = "";
    public String extraName = "";

    public MemoItem() {
		
	}
	
	public MemoItem(String text, int id, int colorIndex, int position, int flags, String path, String fileName, String extraPath, String extraName) {
		this.text = text;
		this.id = id;
        this.flags = flags;
	    this.colorIndex = colorIndex;
        this.path = path;
        this.fileName = fileName;
        this.position = position;
        this.extraPath = extraPath;
        this.extraName = extraName;
	}

    /**
     * position is copied from id. colorIndex, flags and fileName keep their defaults.
     */
    public MemoItem(String text, int id, String path, String extraPath, String extraName) {
        this.text = text;
        this.id = id;
        this.position = id;
        this.path = path;
        this.extraPath = extraPath;
        this.extraName = extraName;
    }
}
