/*
 * Extends StarInfo with a star's works grouped into movies, shows, TV series and cartoons, each
 * with a count and a list. The four lists are created empty with the object and returned by
 * reference, so callers add works to them directly; there are no list setters. The counts are set
 * separately, and nothing here keeps them equal to the list sizes.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;

/**
 * 明星详情
 * 
 */
public class StarDetail extends StarInfo {
	private int movieCount;
	private int showCount;
	private int tvCount;
	private int cartoonCount;
	private ArrayList<StarWork> movieList = new ArrayList<StarWork>();
	private ArrayList<StarWork> showList = new ArrayList<StarWork>();
	private ArrayList<StarWork> tvList = new ArrayList<StarWork>();
	private ArrayList<StarWork> cartoonList = new ArrayList<StarWork>();

	public int getMovieCount() {
		return movieCount;
	}

	public void setMovieCount(int movieCount) {
		this.movieCount = movieCount;
	}

	public int getShowCount() {
		return showCount;
	}

	public void setShowCount(int showCount) {
		this.showCount = showCount;
	}

	public int getTvCount() {
		return tvCount;
	}

	public void setTvCount(int tvCount) {
		this.tvCount = tvCount;
	}

	public int getCartoonCount() {
		return cartoonCount;
	}

	public void setCartoonCount(int cartoonCount) {
		this.cartoonCount = cartoonCount;
	}

	public ArrayList<StarWork> getMovieList() {
		return movieList;
	}

	public ArrayList<StarWork> getShowList() {
		return showList;
	}

	public ArrayList<StarWork> getTvList() {
		return tvList;
	}

	public ArrayList<StarWork> getCartoonList() {
		return cartoonList;
	}


	/**
	 * Prints only this class's counts and lists; inherited StarInfo fields are left out because
	 * super.toString is not called. Each work prints through Object's default toString, as
	 * StarWork defines none.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("StarDetailInfo [movieListCount=");
		sb.append(movieCount);
		sb.append(", showListCount=");
		sb.append(showCount);
		sb.append(", tvListCount=");
		sb.append(tvCount);
		sb.append(", cartoonListCount=");
		sb.append(cartoonCount);
		sb.append(", movieList=");
		sb.append(movieList);
		sb.append(", showList=");
		sb.append(showList);
		sb.append(", tvList=");
		sb.append(tvList);
		sb.append(", cartoonList=");
		sb.append(cartoonList);
		sb.append("]");
		return sb.toString();
	}

}
