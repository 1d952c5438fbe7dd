/*
 * Plain holder for a name and a one-based image number that ItemListBaseAdapter turns into an
 * image resource.
 */
package com.sp;

public class ItemDetails {
	private String name;
	private int imageNumber;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getImageNumber() {
		return imageNumber;
	}

	public void setImageNumber(int imageNumber) {
		this.imageNumber = imageNumber;
	}
}
