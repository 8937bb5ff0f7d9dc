/*
 * Holds one node of an outline tree: its id, title, parent id, depth, and whether it has children
 * and is expanded. Only level and expanded can change after construction; the other values are
 * fixed.
 */
package com.landetro.Utils;

/**
 * One node of the outline tree in TreeView.
 */
public class PDFOutlineElement {
	private String id;
	private String outlineTitle;
	private boolean mhasParent;
	private boolean mhasChild;
	/**
	 * The parent node's id as a string, not a reference to the node.
	 */
	private String parent;
	private int level;
	private boolean expanded;

	public PDFOutlineElement(String id, String outlineTitle, boolean mhasParent, boolean mhasChild,
			String parent, int level, boolean expanded) {
		this.id = id;
		this.outlineTitle = outlineTitle;
		this.mhasParent = mhasParent;
		this.mhasChild = mhasChild;
		this.parent = parent;
		this.level = level;
		this.expanded = expanded;
	}

	public String getId() {
		return id;
	}

	public String getOutlineTitle() {
		return outlineTitle;
	}

	public boolean isMhasChild() {
		return mhasChild;
	}

	public String getParent() {
		return parent;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
}
