package com.zalnera.android.data.model.base;

public class RankedItem extends BaseItem implements Comparable<Object> {
	public String sortKey;
	public String source;
	public String label2;
	public String name;
	public String imageUrl;
	public String date;
	public String id2;
	public String type;
	public String extra;
	public String url;
	public String duration;

	/**
	 * The same instance gives 0, and null or a non-RankedItem gives -1. An equal sortKey gives 0,
	 * "0" sorts first, "-" comes before "1", and other sortKeys are ordered by their text.
	 */
	@Override
	public int compareTo(Object another) {
		if(this == another){
			return 0;
		}else if((another == null) || (!(another instanceof RankedItem))){
			return -1;
		}else{
			if(("" + this.sortKey).equals(((RankedItem)another).sortKey)){
				return 0;
			}else if("0".equals(this.sortKey)){
				return -1;
			}else if("-".equals(this.sortKey) && "1".equals(((RankedItem)another).sortKey)){
				return -1;
			}else if("0".equals(((RankedItem)another).sortKey)){
				return 1;
			}else{
				return ("" + this.sortKey).compareTo("" + ((RankedItem)another).sortKey);
			}
		}
	}
}
