/*
 * Public int arrays of attribute resource ids, one per styleable group, created when the class
 * loads. Each array lists its ids in ascending order, and one id can sit in several arrays, such
 * as 16842964 in AttrSetF, AttrSetN, AttrSetT and AttrSetU. An id's position is its index, so
 * inserting or reordering entries shifts every later index. final fixes each array reference but
 * not its contents.
 */
package com.zalnera.androidphone.styleable;

/**
 * Attribute id arrays of the styleable resources.
 */
public final class StyleableIds {

	/**
	 * Eight ids: six smaller ones ahead of two larger, keeping ascending order.
	 */
	public static final int[] AttrSetA = {
    16843003,
    16843004,
    16843006,
    16843009,
    16843051,
    16843313,
    2130772066,
    2130772067,
  };
	
	/**
	 * AttrSetD continues directly after these, at 2130772028.
	 */
	public static final int[] AttrSetB = {
    2130772026,
    2130772027,
  };
	
	public static final int[] AttrSetC = {
    2130772052,
    2130772053,
    2130772054,
    2130772055,
  };
	
	public static final int[] AttrSetD = {
    2130772028,
    2130772029,
  };
	
	/**
	 * With AttrSetBb, AttrSetV and AutoScaleImageView, these cover 2130771968 through 2130771973
	 * without a gap.
	 */
	public static final int[] AdWrapper = {
    2130771968,
    2130771969,
  };
	
	public static final int[] AttrSetF = {
    16842948,
    16842964,
    2130772095,
    2130772097,
    2130772099,
    2130772100,
    2130772101,
    2130772102,
    2130772103,
  };
	
	/**
	 * Starts at 2130772012 like AttrSetP, then jumps to 2130772020; AttrSetP and AttrSetH fill the
	 * gap between.
	 */
	public static final int[] AttrSetG = {
    2130772012,
    2130772020,
    2130772021,
    2130772022,
    2130772023,
    2130772024,
    2130772025,
  };
	
	public static final int[] AttrSetH = {
    2130772017,
    2130772018,
    2130772019,
  };
	
	public static final int[] AttrSetI = {
    2130771986,
    2130771987,
    2130771988,
    2130771989,
    2130771990,
  };
	
	/**
	 * Twenty-two consecutive ids, so index i holds 2130772030 + i.
	 */
	public static final int[] AttrSetJ = {
    2130772030,
    2130772031,
    2130772032,
    2130772033,
    2130772034,
    2130772035,
    2130772036,
    2130772037,
    2130772038,
    2130772039,
    2130772040,
    2130772041,
    2130772042,
    2130772043,
    2130772044,
    2130772045,
    2130772046,
    2130772047,
    2130772048,
    2130772049,
    2130772050,
    2130772051,
  };
	
	public static final int[] DragContentViewAttrs = {
    2130771991,
    2130771992,
  };
	
	public static final int[] AttrSetL = {
    2130772068,
    2130772069,
    2130772070,
    2130772071,
    2130772072,
    2130772073,
    2130772074,
    2130772075,
    2130772076,
  };
	
	public static final int[] AttrSetM = {
    16842930,
    16843049,
    2130772060,
    2130772061,
    2130772062,
    2130772063,
    2130772064,
    2130772065,
  };
	
	/**
	 * Shares 2130772095 and 2130772097 with AttrSetF, and 2130772096 with AttrSetT and AttrSetU.
	 */
	public static final int[] AttrSetN = {
    16842964,
    2130772095,
    2130772096,
    2130772097,
    2130772098,
    2130772104,
    2130772105,
  };
	
	public static final int[] AttrSetO = {
    2130772120,
    2130772121,
  };
	
	public static final int[] AttrSetP = {
    2130772012,
    2130772013,
    2130772014,
    2130772015,
    2130772016,
  };
	
	/**
	 * Twelve consecutive ids, 2130772000 to 2130772011.
	 */
	public static final int[] AttrSetQ = {
    2130772000,
    2130772001,
    2130772002,
    2130772003,
    2130772004,
    2130772005,
    2130772006,
    2130772007,
    2130772008,
    2130772009,
    2130772010,
    2130772011,
  };
	
	/**
	 * Single id, so 0 is its only valid index.
	 */
	public static final int[] HORIZONTAL_LIST_ATTRS = {
    2130771985,
  };
	
	public static final int[] AttrSetS = {
    2130772077,
    2130772078,
    2130772079,
    2130772080,
    2130772081,
    2130772082,
    2130772083,
    2130772084,
    2130772085,
    2130772086,
    2130772087,
    2130772088,
  };
	
	/**
	 * Fifteen ids, three small ones first.
	 */
	public static final int[] AttrSetT = {
    16842901,
    16842904,
    16842964,
    2130772096,
    2130772106,
    2130772107,
    2130772108,
    2130772109,
    2130772110,
    2130772111,
    2130772112,
    2130772113,
    2130772114,
    2130772115,
    2130772116,
  };
	
	public static final int[] AttrSetU = {
    16842964,
    2130772096,
    2130772117,
    2130772118,
    2130772119,
  };
	
	public static final int[] AttrSetV = {
    2130771971,
  };
	
	public static final int[] AttrSetW = {
    2130772089,
    2130772090,
    2130772091,
    2130772092,
    2130772093,
    2130772094,
  };
	
	/**
	 * Eleven consecutive ids, 2130771974 to 2130771984; AutoScaleImageView holds the two just
	 * below.
	 */
	public static final int[] AttrSetX = {
    2130771974,
    2130771975,
    2130771976,
    2130771977,
    2130771978,
    2130771979,
    2130771980,
    2130771981,
    2130771982,
    2130771983,
    2130771984,
  };
	
	public static final int[] AttrSetY = {
    2130771993,
    2130771994,
    2130771995,
    2130771996,
    2130771997,
  };
	
	public static final int[] AutoScaleImageView = {
    2130771972,
    2130771973,
  };
	
	public static final int[] EmptyView = {
    2130771998,
    2130771999,
  };
	
	public static final int[] AttrSetBb = {
    2130771970,
  };
	
}
