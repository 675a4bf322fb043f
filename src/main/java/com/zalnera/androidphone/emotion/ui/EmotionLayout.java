/*
 * Builds a fixed grid of image cells as horizontal rows inside a vertical LinearLayout and fills
 * it with emotion icons. The five-argument constructor runs two steps in order: computeItemSize
 * derives the square cell size and spacing from the given height and width, then buildGrid
 * inflates the cells and tags each with a view holder. bindEmotions later walks the same rows and
 * cells in order. It makes the bottom-right cell a delete button and gives the other cells icons
 * and click listeners that reach the shared input handler.
 */
package com.zalnera.androidphone.emotion.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnera.androidphone.emotion.input.EmotionInputHandler;
import com.zalnera.androidphone.emotion.model.EmotionItem;
import com.zalnera.androidphone.nubia.R;

import java.util.List;

public class EmotionLayout extends LinearLayout {

	private int columns;
	private int rows;
	private int height;
	private int width;
	private Context context;
	private int topMargin;
	private int itemSize;
	private int horizontalPadding;
	
	/**
	 * Package-private so the click listeners in this package can read it when clicked; it stays
	 * null until setInputHandler is called.
	 */
	EmotionInputHandler inputHandler;

	public EmotionLayout(Context context) {
		super(context);
	}

	public EmotionLayout(Context context, int rows, int columns, int height, int width) {
		this(context);
		this.columns = columns;
		this.rows = rows;
		this.height = height;
		this.width = width;
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		// 计算表情大小
		computeItemSize();
		// 创建表情布局网格
		buildGrid();
	}
	
	/**
	 * 计算表情大小
	 */
	private void computeItemSize() {
		// With zero rows or columns nothing is computed, so the cell size, margin and padding stay
		// 0.
		if (rows > 0 && columns > 0) {
			int padding = context.getResources().getDimensionPixelSize(R.dimen.emoji_horizontal_spacing);
			// Fits the columns to the width first: width 1080, spacing 30 and 5 columns give (1080
			// - 60) / 5 = 204 pixels per cell.
			itemSize = (width - padding * 2) / columns;
			int heightDiff = height - itemSize * rows;
			
			// If the rows leave spare height, half of it becomes the top margin; otherwise the
			// cell shrinks to fit the height, e.g. height 500 over 3 rows gives 166, and the
			// leftover width (1080 - 830 - 60) / 5 / 2 = 19 pads each side of every cell.
			if (heightDiff > 0) {
				topMargin = heightDiff /2 ;
				horizontalPadding = 0;
			} else {
				itemSize = height / rows;
				horizontalPadding = (width - columns * itemSize - padding * 2) / columns / 2;
				topMargin = 0;
			}
		}
	}
	
	/**
	 * 创建表情项
	 */
	public void buildGrid() {
		int padding = context.getResources().getDimensionPixelSize(R.dimen.emoji_horizontal_spacing);
		// Every cell shares this zero-width, weight 1 parameter object, so each row splits its
		// width evenly among its cells.
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
		for (int i = 0; i < rows; i++) {
			LinearLayout rowLayout = new LinearLayout(context);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			rowLayout.setPadding(padding, 0, padding, 0);
			for (int j = 0; j < columns; j++) {
				View view = LayoutInflater.from(context).inflate(
						R.layout.emotion_item_image, null);
				view.setPadding(horizontalPadding, 0, horizontalPadding, 0);
				EmotionViewHolder viewHolder = new EmotionViewHolder(this);
				viewHolder.image = (ImageView) view.findViewById(R.id.image);
				LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) viewHolder.image.getLayoutParams();
				iconParams.height = itemSize;
				iconParams.width = itemSize;
				view.setTag(viewHolder);
				rowLayout.addView(view, rowParams);
			}
			// Only the first row gets the top margin, which pushes the whole grid down by that
			// amount.
			if (i == 0) {
				LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				rowLayoutParams.topMargin = topMargin;
				rowLayout.setLayoutParams(rowLayoutParams);
			}
			this.addView(rowLayout);
		}
	}

	public void setInputHandler(EmotionInputHandler handler) {
		this.inputHandler = handler;
	}
	
	/**
	 * 绑定表情数据
	 * @param emotions
	 */
	public void bindEmotions(List<EmotionItem> emotions) {
		if (emotions == null || emotions.size() == 0) {
			return;
		}
		int emotionIndex = 0;
		int layoutCount = this.getChildCount();
		// Cells are filled row by row; emotionIndex advances for every cell except the delete
		// cell, so 14 items fill the 15 cells of a 3 by 5 grid.
		for (int i = 0; i < layoutCount; i++) {
			ViewGroup rowLayout = (ViewGroup) this.getChildAt(i);

			// A missing row, cell or holder stops the whole binding rather than skipping that one
			// cell.
			if (rowLayout == null) {
				return;
			}
			for (int j = 0; j < columns; j++) {
				View cellView = rowLayout.getChildAt(j);

				if (cellView == null) {
					return;
				}

				EmotionViewHolder holder = (EmotionViewHolder) cellView
						.getTag();

				if (holder == null) {
					return;
				}
				
				// 创建删除按钮
				if (i ==  rows - 1 && j == columns - 1) {
					holder.image.setImageResource(R.drawable.emotion_delete);
					rowLayout.getChildAt(j).setOnClickListener(new EmotionDeleteListener(this));
					continue;
				}
				
				// 绑定数据
				if (emotionIndex < emotions.size()) {
					EmotionItem emotion = emotions.get(emotionIndex);
					if (emotion != null) {
						if (emotion != null) {
							holder.image.setImageResource(emotion.getIconRes());
						}
						rowLayout.getChildAt(j).setOnClickListener(new EmotionItemClickListener(this, emotion));
					}

				} else {
					// Cells past the end of the list get no icon or listener here; only their
					// background is cleared.
					rowLayout.getChildAt(j).setBackgroundColor(Color.TRANSPARENT);
				}

				emotionIndex++;
			}
		}
	}

}
