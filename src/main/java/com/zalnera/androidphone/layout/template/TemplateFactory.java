/*
 * Maps a template id string to a new view instance and answers membership questions about ids, all
 * by exact, case-sensitive string comparison. createView builds the view, and the predicates sort
 * ids into overlapping groups: grid, special, user-center and generic. isGenericTemplate is built
 * from isSpecialTemplate and isUserCenterTemplate, so adding an id to either of those removes it
 * from the generic group. The sets are kept by hand and do not match: some ids have a view branch
 * but no grid entry, and some grid ids have no view branch.
 */
package com.zalnera.androidphone.layout.template;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.template.views.BannerTemplate2;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.layout.template.views.DiscoverTemplate;
import com.zalnera.androidphone.layout.template.views.FooterLogoTemplate;
import com.zalnera.androidphone.layout.template.views.FooterSearchTemplate;
import com.zalnera.androidphone.layout.template.views.GameLiveRecomTemplate;
import com.zalnera.androidphone.layout.template.views.GridTemplate2;
import com.zalnera.androidphone.layout.template.views.GroupTemplate;
import com.zalnera.androidphone.layout.template.views.HeaderTemplate;
import com.zalnera.androidphone.layout.template.views.LiveRecomTemplate;
import com.zalnera.androidphone.layout.template.views.LiveTabTemplate;
import com.zalnera.androidphone.layout.template.views.OverlapImageTemplate;
import com.zalnera.androidphone.layout.template.views.PPTVLogoTemplate;
import com.zalnera.androidphone.layout.template.views.PopularCharacterTemplate;
import com.zalnera.androidphone.layout.template.views.PreviewTemplate;
import com.zalnera.androidphone.layout.template.views.QuickTabTemplate;
import com.zalnera.androidphone.layout.template.views.RecommendAppTemplate;
import com.zalnera.androidphone.layout.template.views.RecommendMsgTemplate;
import com.zalnera.androidphone.layout.template.views.RecommendNewsTemplate;
import com.zalnera.androidphone.layout.template.views.RecommendStudioTemplate;
import com.zalnera.androidphone.layout.template.views.RecommendTextTemplate;
import com.zalnera.androidphone.layout.template.views.SportRecommendTemplate;
import com.zalnera.androidphone.layout.template.views.TopicTemplate2;
import com.zalnera.androidphone.layout.template.views.VipTemplate;
import com.zalnera.androidphone.ui.usercenter.template.UserBaseInfoView;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterLocalItemTemplateView;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterOtherTemplateView;
import com.zalnera.androidphone.ui.usercenter.template.VersionTemplate;

public class TemplateFactory {
	
	/**
	 * Walks an if/else chain and passes each branch its own matching id literal to the
	 * constructor, so the view knows which template it renders. A null or empty id is logged and
	 * yields null, and an unknown id yields null without logging, so callers must check for null.
	 */
	public static BaseView createView(Context context, String id) {
		BaseView view = null;
		// TextUtils.isEmpty treats both null and "" as empty, so the equals checks below never run
		// on null.
		if (TextUtils.isEmpty(id)) {
			LogUtils.info("template id null");
			
		} else if ("t_horizontal_1".equals(id)) {
			view = new GridTemplate2(context,"t_horizontal_1");
			
		} else if ("t_vertical_1".equals(id)) {
			view = new GridTemplate2(context,"t_vertical_1");
			
		} else if ("t_topic_1".equals(id)) {
			view = new TopicTemplate2(context,"t_topic_1");
		} else if ("t_topic_2".equals(id)) {
			view = new TopicTemplate2(context,"t_topic_2");
		} else if ("t_topic_8".equals(id)) {
			view = new TopicTemplate2(context,"t_topic_8");
		} else if ("t_banner_1".equals(id)) {
			view = new BannerTemplate2(context,"t_banner_1");
			
		}  else if ("t_livegame_1".equals(id)) {
			view = new GameLiveRecomTemplate(context,"t_livegame_1");
			
		} else if ("t_liverecom_1".equals(id)) {
			view = new LiveRecomTemplate(context,"t_liverecom_1");
		} else if ("t_vertical_2".equals(id)) {
			view = new VipTemplate(context,"t_vertical_2");
		} else if ("t_horizontal_2".equals(id)) {
			view = new GridTemplate2(context,"t_horizontal_2");
		}else if ("t_header_1".equals(id)) {
			view = new HeaderTemplate(context,"t_header_1");
		}else if ("t_overlap_1".equals(id)) {
			view = new OverlapImageTemplate(context,"t_overlap_1");
		}else if ("t_header_2".equals(id)) {
		    view = new PPTVLogoTemplate(context,"t_header_2");
		}else if ("t_usercenter_login".equals(id)) {
	        view = new UserBaseInfoView(context,"t_usercenter_login");
		} else if ("t_usercenter_local".equals(id)) {
		    view = new UsercenterLocalItemTemplateView(context,"t_usercenter_local");
		} else if ("t_usercenter_item".equals(id)) {
			view = new UsercenterOtherTemplateView(context,"t_usercenter_item");
			
		} else if ("t_discover_2".equals(id)) {
			// Both discover-style ids share one class and differ only by the int argument, 3 here
			// and 4 for t_cate_1.
			view = new DiscoverTemplate(context, 3,"t_discover_2");
        } else if("t_cate_1".equals(id)){
            view = new DiscoverTemplate(context, 4,"t_cate_1");
        } else if("t_character_1".equals(id)){
            view = new PopularCharacterTemplate(context,"t_character_1");
        } else if("t_group_1".equals(id)){
            view = new GroupTemplate(context,"t_group_1");
        } else if("t_preview_1".equals(id)) {
            view = new PreviewTemplate(context,"t_preview_1");
        } else if("t_filter_2".equals(id)) {
        	view = new QuickTabTemplate(context,"t_filter_2");
        } else if("t_filter_3".equals(id)) {
        	view = new LiveTabTemplate(context,"t_filter_3");
        } else if("t_recommend_1".equals(id)) {
        	view = new RecommendMsgTemplate(context,"t_recommend_1");
        } else if("t_recommend_2".equals(id)) {
        	view = new RecommendNewsTemplate(context,"t_recommend_2");
        }else if("t_recommend_3".equals(id)) {
        	view = new SportRecommendTemplate(context,"t_recommend_3");
        }else if("t_recommend_4".equals(id)) {
        	view = new RecommendTextTemplate(context,"t_recommend_4");
        }else if("t_recommend_5".equals(id)) {
        	view = new RecommendStudioTemplate(context,"t_recommend_5");
        }else if("t_footer_1".equals(id)) {
        	view = new FooterSearchTemplate(context,"t_footer_1");
        }else if("t_footer_2".equals(id)) {
        	view = new FooterLogoTemplate(context,"t_footer_2");
        }else if("t_usercenter_verup".equals(id)) {
            view = new VersionTemplate(context,"t_usercenter_verup");
        }else if("t_soft_1".equals(id)) {
			view = new RecommendAppTemplate(context,"t_soft_1");
        }
		
		// Still null when no branch matched, for example for "t_slide_1", which isGridTemplateId
		// accepts but no branch creates.
		return view;
	}
	
	/**
	 * Each comparison calls equals on the literal, so a null id returns false instead of throwing.
	 * t_header_1, t_header_2 and t_overlap_1 can be created by createView but return false here,
	 * while ids such as t_slide_1 and the t_share_ ids return true without a createView branch.
	 */
	public static boolean isGridTemplateId(String id) {
	    return "t_horizontal_1".equals(id)
                || "t_vertical_1".equals(id)
                || "t_topic_1".equals(id)
                || "t_topic_2".equals(id)
                || "t_banner_1".equals(id)
                || "t_liverecom_1".equals(id)
                || "t_vertical_2".equals(id)
                || "t_slide_1".equals(id)
                || "t_horizontal_2".equals(id)
                || "t_usercenter_login".equals(id)
                || "t_usercenter_item".equals(id)
                || "t_livegame_1".equals(id) 
                || "t_usercenter_local".equals(id)
                //share
                || "t_share_post_2".equals(id)
                || "t_share_time_1".equals(id)
                || "t_share_login_1".equals(id)
                || "t_discover_2".equals(id)
                || "t_character_1".equals(id)
                || "t_cate_1".equals(id)
                || "t_group_1".equals(id)
                || "t_filter_2".equals(id)
                || "t_topic_8".equals(id)
                || "t_recommend_5".equals(id)
                || "t_recommend_4".equals(id)
                || "t_recommend_2".equals(id)
                || "t_recommend_1".equals(id)
                || "t_recommend_3".equals(id)
                || "t_footer_1".equals(id)
                || "t_footer_2".equals(id)
                || "t_preview_1".equals(id)
                || "t_usercenter_verup".equals(id)
                || "t_filter_3".equals(id) 
				|| "t_soft_1".equals(id)
                ;
	}
	
	/**
	 * The type argument is only consulted for t_usercenter_item; every other id decides the result
	 * alone. For example, ("t_usercenter_item", "unicomOrder") gives true, and
	 * ("t_usercenter_item", null) gives false.
	 */
	public static boolean isSpecialTemplate(String id, String type) {
	    return "t_soft_1".equals(id)
				|| "t_liverecom_1".equals(id)
                || "t_vertical_2".equals(id)
                || "t_share_login_1".equals(id)
    		    || "t_recommend_3".equals(id)
                || "t_banner_1".equals(id)
                || "t_livegame_1".equals(id)
                // usercenter 特殊位置支持
                || ("t_usercenter_item".equals(id) && ("usercenter_shandongliantong".equals(type) || "unicomOrder".equals(type)))
                || "t_usercenter_verup".equals(id);
	}
	
	/**
	 * Exactly the three user-center ids that createView builds with the user-center view classes;
	 * any other value, including null, gives false.
	 */
	public static boolean isUserCenterTemplate(String id) {
	    return "t_usercenter_login".equals(id) || "t_usercenter_local".equals(id) || "t_usercenter_item".equals(id);
	}
	
	/**
	 * True only when the id is outside the special set, outside the user-center set, and not one
	 * of the explicit exclusions below. For t_usercenter_item the type cannot change the result:
	 * ("t_usercenter_item", "unicomOrder") fails the special check, and any other type still fails
	 * the user-center check, so both give false. A null or unknown id passes every negated check
	 * and counts as generic.
	 */
	public static boolean isGenericTemplate(String id,String type) {
	    return !isSpecialTemplate(id,type)
	            && !isUserCenterTemplate(id)
	            && !"t_tips_1".equals(id)
	            && !"t_overlay_1".equals(id)
	            && !"t_overlap_1".equals(id)
	            && !"t_footer_1".equals(id)
                && !"t_footer_2".equals(id)
                && !"t_usercenter_verup".equals(id)
                ;
	}
	
	
}
