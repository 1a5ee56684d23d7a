/*
 * Process-wide registry that pairs each text in the default_emoji_texts string array with the
 * drawable at the same index in emojiResIds. The constructor builds a text-to-resource map and the
 * ordered item list for the picker, then compiles one regex that matches any of the texts.
 * replaceEmojis uses the regex and the map together to cover each match in a text with an
 * EmojiSpan. getInstance keeps a single instance, so every caller shares the same map, pattern and
 * item list.
 */
package com.cymevio.zgbx.utils.emoji;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import com.cymevio.zgbx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiManager {

	private Context context;
	private String[] emojiTexts;
	private final HashMap<String, Integer> emojiMap;
	private Pattern emojiPattern;
	/**
	 * Filled once by buildEmojiMap in array order, which sets the picker's order. getEmojiItems
	 * hands out this same list.
	 */
	private final List<EmojiItem> emojiItems = new ArrayList<EmojiItem>();
	public static final int[] emojiResIds = {
			R.drawable.emo_aini, R.drawable.emo_baibai, R.drawable.emo_beishang,
			R.drawable.emo_bishi, R.drawable.emo_bizui, R.drawable.emo_chanzui,
			R.drawable.emo_chijing, R.drawable.emo_dahaqian, R.drawable.emo_ganmao,
			R.drawable.emo_guzhang, R.drawable.emo_haha, R.drawable.emo_haixiu,
			R.drawable.emo_han, R.drawable.emo_hehe, R.drawable.emo_heixian,
			R.drawable.emo_heng, R.drawable.emo_huaxin, R.drawable.emo_jiyan,
			R.drawable.emo_keai, R.drawable.emo_kelian, R.drawable.emo_ku,
			R.drawable.emo_kun, R.drawable.emo_landelini, R.drawable.emo_nu,
			R.drawable.emo_numa, R.drawable.emo_qian, R.drawable.emo_qinqin,
			R.drawable.emo_shengbing, R.drawable.emo_shikao, R.drawable.emo_shiwang,
			R.drawable.emo_shuai, R.drawable.emo_taikaixin, R.drawable.emo_touxiao,
			R.drawable.emo_tu, R.drawable.emo_wabishi, R.drawable.emo_weiqu,
			R.drawable.emo_xixi, R.drawable.emo_xu, R.drawable.emo_yinxian,
			R.drawable.emo_yiwen, R.drawable.emo_youhengheng, R.drawable.emo_zhuakuang,
			R.drawable.emo_zuohengheng, R.drawable.emo_aoteman, R.drawable.emo_chitangyuan,
			R.drawable.emo_ding, R.drawable.emo_duixiang, R.drawable.emo_feizao,
			R.drawable.emo_lei, R.drawable.emo_madaochenggong, R.drawable.emo_nanhaier,
			R.drawable.emo_nvhaier, R.drawable.emo_shenshou, R.drawable.emo_shuijiao,
			R.drawable.emo_travel, R.drawable.emo_tuzi, R.drawable.emo_xiongmao,
			R.drawable.emo_yun, R.drawable.emo_zhajipijiu, R.drawable.emo_zhutou,
			R.drawable.emo_zuiyou, R.drawable.emo_buyao, R.drawable.emo_dangao,
			R.drawable.emo_fahongbao, R.drawable.emo_feiji, R.drawable.emo_fuyun,
			R.drawable.emo_ganbei, R.drawable.emo_geili, R.drawable.emo_good,
			R.drawable.emo_huatong, R.drawable.emo_hufen, R.drawable.emo_jiong,
			R.drawable.emo_lai, R.drawable.emo_lazhu, R.drawable.emo_liwu,
			R.drawable.emo_lvsidai, R.drawable.emo_meng, R.drawable.emo_ok,
			R.drawable.emo_ruo, R.drawable.emo_shachenbao, R.drawable.emo_shangxin,
			R.drawable.emo_shenma, R.drawable.emo_taiyang, R.drawable.emo_v5,
			R.drawable.emo_weibo, R.drawable.emo_weifeng, R.drawable.emo_weiguan,
			R.drawable.emo_woshou, R.drawable.emo_xi, R.drawable.emo_xianhua,
			R.drawable.emo_xiayu, R.drawable.emo_xin, R.drawable.emo_ye,
			R.drawable.emo_yinyue, R.drawable.emo_yueliang, R.drawable.emo_zhaoxiangji,
			R.drawable.emo_zhi, R.drawable.emo_zhong
	};

	private static EmojiManager instance = null;

	private EmojiManager(Context context){
		this.context = context;
		emojiTexts = this.context.getResources().getStringArray(R.array.default_emoji_texts);
		emojiMap = buildEmojiMap();
		// Order matters. buildEmojiMap runs first and throws if the arrays differ in length, so
		// the pattern is only ever built from as many texts as emojiResIds has entries, which is
		// never zero.
		emojiPattern = buildPattern();
	}

	public static EmojiManager getInstance(Context context) {
		if (instance==null){
			// The instance lives as long as the process, so it keeps the application context
			// rather than the caller's.
			instance = new EmojiManager(context.getApplicationContext());
		}
		return instance;
	}

	// Alternation of all quoted emoji texts
	private Pattern buildPattern() {
		StringBuilder patternString = new StringBuilder(emojiTexts.length * 3);
		patternString.append('(');
		for (String s : emojiTexts) {
			patternString.append(Pattern.quote(s));
			patternString.append('|');
		}
		// Each text is quoted so regex characters match literally, then the trailing '|' is
		// swapped for the closing bracket. Texts a and b give (\Qa\E|\Qb\E).
		patternString.replace(patternString.length() - 1, patternString.length(), ")");
		return Pattern.compile(patternString.toString());
	}

	private HashMap<String, Integer> buildEmojiMap() {
		// Texts and drawables are paired by position, so both arrays must have the same length.
		if(emojiResIds.length!=emojiTexts.length) {
			throw new IllegalStateException("表情和资源文件不匹配");
		}
		HashMap<String, Integer> emoticons = new HashMap<String, Integer>(emojiTexts.length);
		for (int i=0 ; i<emojiTexts.length ; i++) {
			// A repeated text keeps its last drawable in the map, but every entry still adds a
			// picker item.
			emoticons.put(emojiTexts[i], emojiResIds[i]);
			EmojiItem item = new EmojiItem(emojiTexts[i],emojiResIds[i]);
			emojiItems.add(item);
		}
		return emoticons;
	}
	
	public List<EmojiItem> getEmojiItems() {
		return emojiItems;
	}

	public SpannableString replaceEmojis(CharSequence text,int lineHeight,int size) {
		SpannableString s = new SpannableString(text);
		Matcher matcher = emojiPattern.matcher(text);
		while (matcher.find()) {
			// Every match is a key of emojiMap, since the pattern is built from the same texts. At
			// each position the alternation tries texts in array order, so when one text is a
			// prefix of another, the earlier one in the array wins.
			int resId = emojiMap.get(matcher.group());
			// EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the match out of the span.
			s.setSpan(new EmojiSpan(context, resId, size,lineHeight), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return s;
	}

	public static class EmojiItem {
		public String text;
		public int resourceId;

		public EmojiItem(String text, int resourceId) {
			this.text = text;
			this.resourceId = resourceId;
		}
	}

}
