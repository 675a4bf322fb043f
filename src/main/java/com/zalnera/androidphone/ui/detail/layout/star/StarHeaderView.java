/*
 * Renders the header for a person: bindData fills the avatar, background image and text fields
 * from a StarInfo, and the show-all icon or text toggles the plot panel. A text field is shown
 * only when its value is non-empty and not the literal string "null"; a field that fails the check
 * keeps its layout state and is not hidden. The plot goes into infoText, and the show-all controls
 * appear only when a plot exists.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.StarInfo;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;
import com.zalnera.androidphone.utils.ImageUrlAdjuster;

public class StarHeaderView extends LinearLayout implements View.OnClickListener {

	private AsyncImageView avatar;
	private ImageView showAllIcon;
	private TextView showAllText;
	private TextView nameText;
	private TextView birthplaceText;
	private TextView typeText;
	private TextView birthdateText;
	private LinearLayout plotContainer;
	private TextView infoText;
	private AsyncImageView backgroundImage;
	private View maskView;
	private View divider;
	private Context context;
	private ImageUrlAdjuster imageUrlBuilder;
	
	public StarHeaderView(Context context) {
		super(context);
		this.context = context;
		imageUrlBuilder = new ImageUrlAdjuster(context);
		
		initViews();
	}
	
	private void initViews() {
		inflate(context, R.layout.star_header_view, this);
		avatar = (AsyncImageView) findViewById(R.id.star_image);
		showAllIcon = (ImageView) findViewById(R.id.show_all_image);
		showAllText = (TextView) findViewById(R.id.show_all_text);
		nameText = (TextView) findViewById(R.id.star_name);
		birthplaceText = (TextView) findViewById(R.id.birthplace);
		typeText = (TextView) findViewById(R.id.star_type);
		birthdateText = (TextView) findViewById(R.id.birthdate);
		plotContainer = (LinearLayout) findViewById(R.id.star_plot);
		infoText = (TextView) findViewById(R.id.star_info_text);
		backgroundImage = (AsyncImageView) findViewById(R.id.star_bg);
		divider = findViewById(R.id.line);
		maskView = findViewById(R.id.mask_bg);
		maskView.setAlpha(0.7f);
		showAllIcon.setOnClickListener(this);
		showAllText.setOnClickListener(this);
	}
	
	public void bindData(StarInfo starInfo) {
		// A null StarInfo leaves every view unchanged.
		if (starInfo != null) {
			String name = starInfo.getTitle();
			String birthplace = starInfo.getBirthPlace();
			String type = starInfo.getType();
			String birthdate = starInfo.getBirthDate();
			String plot = starInfo.getPlot();
			// The avatar loads a circular JPG thumbnail of the cover picture with a placeholder,
			// while the background loads the same picture adjusted to the screen spec.
			avatar.setCircleImageUrl(DetailHelper.toJpgThumbnail(starInfo.getCoverPic()), R.drawable.avatar_online);
			backgroundImage.setImageUrl(imageUrlBuilder.applyScreenSpec(starInfo.getCoverPic()));
			if (!TextUtils.isEmpty(plot) && !"null".equals(plot)) {
				showAllIcon.setVisibility(View.VISIBLE);
				showAllText.setVisibility(View.VISIBLE);
				infoText.setText(plot);
			}
			if (!TextUtils.isEmpty(name) && !"null".equals(name)) {
				nameText.setVisibility(View.VISIBLE);
				nameText.setText(name);
			}
			if (!TextUtils.isEmpty(birthplace) && !"null".equals(birthplace)) {
				birthplaceText.setVisibility(View.VISIBLE);
				// Birthplace, type and birth date are shown after Chinese labels meaning
				// birthplace, type and year and month of birth.
				birthplaceText.setText("出生地：" + birthplace);
			}

			if (!TextUtils.isEmpty(type) && !"null".equals(type)) {
				typeText.setVisibility(View.VISIBLE);
				typeText.setText("类型：" + type);
			}
			if (!TextUtils.isEmpty(birthdate) && !"null".equals(birthdate)) {
				birthdateText.setVisibility(View.VISIBLE);
				birthdateText.setText("出生年月：" + birthdate);
			}

		}
	}

	@Override
	public void onClick(View v) {
		// The divider is shown exactly when the plot panel is hidden, so each click swaps the two.
		if (v == showAllIcon || v == showAllText) {
			if (plotContainer.getVisibility() == View.VISIBLE) {
				plotContainer.setVisibility(View.GONE);
				divider.setVisibility(View.VISIBLE);
			} else {
				plotContainer.setVisibility(View.VISIBLE);
				divider.setVisibility(View.GONE);
			}
		}
	}
}
