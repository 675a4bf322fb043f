/*
 * Holds the four integer edges of a rectangle with plain getters and setters; toString joins them
 * as "left,top,right,bottom", so edges 0, 10, 100 and 200 give "0,10,100,200".
 */
package com.zalnera.androidphone.ui.share;

public class Bounds{
	
	int left;
	
	int top;
	
	int right;
	
	int bottom;
	
	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public int getRight() {
		return right;
	}

	public void setRight(int right) {
		this.right = right;
	}

	public int getBottom() {
		return bottom;
	}

	public void setBottom(int bottom) {
		this.bottom = bottom;
	}

	@Override
	public String toString() {
		return left + "," + top + "," + right + "," + bottom;
	}

}
