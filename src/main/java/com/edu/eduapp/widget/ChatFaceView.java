/*
 * Emoji panel that pages through grids of either built-in faces or the user's collected emoji in
 * one ViewPager, with tab dots that follow the pager. A radio group swaps the pager adapter
 * between the two sources. Taps in either grid, and on the send button, are forwarded to
 * emotionListener cast to ChatBottomView.EmotionHandler. While the view is attached to a window it
 * listens for a refresh broadcast; when one arrives it requests the collection list over HTTP and
 * hands the response to EmojiListCallback.
 */
package com.edu.eduapp.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import co.ceryle.fitgridview.FitGridAdapter;
import co.ceryle.fitgridview.FitGridView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.tools.EmojiManagerActivity;
import com.edu.eduapp.xmpp.base.CoreManager;
import com.edu.eduapp.xmpp.bean.collection.Collectiion;
import com.edu.eduapp.xmpp.common.CommonPersist;
import com.edu.eduapp.xmpp.okhttp.HttpUtils;
import com.google.android.material.tabs.TabLayout;

import app.util.bundle.Helpers;
import app.util3.EmotionData;
import app.chat.ui.EmojiListCallback;
import app.config.AttrIds;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

/**
 * 表情面板视图
 */
public class ChatFaceView extends RelativeLayout {

	public Context context;
	public EmotionClickListener emotionListener;
	/**
	 * When false the radio group is hidden. The attribute defaults to true when absent from the
	 * XML, but the single-argument constructor never sets it, so that path leaves it false.
	 */
	public boolean showCollections;
	public ViewPager viewPager;
	public TextView sendButton;

	public ChatFaceView(Context context) {
		super(context);
		init(context);
	}

	public ChatFaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AttrIds.ChatFaceViewAlumni);
			showCollections = typedArray.getBoolean(0, true);
			typedArray.recycle();
		}
		init(context);
	}

	public final void init(Context context) {
		this.context=context;
		LayoutInflater.from(context).inflate(R.layout.chat_face_view, this);
		viewPager = findViewById(R.id.view_pager);
		TabLayout tabLayout = findViewById(R.id.tabDots);
		tabLayout.setupWithViewPager(viewPager,false);
		RadioGroup radioGroup =  findViewById(R.id.face_btn_layout);
		sendButton = findViewById(R.id.tv_send);
		// Send taps reach emotionListener only after setEmotionClickListener has supplied an
		// instance of ChatBottomView.EmotionHandler, the type this cast assumes.
		sendButton.setOnClickListener(v -> ((ChatBottomView.EmotionHandler) emotionListener).onSendClick());

		// The send button is visible only while the built-in face tab is checked.
		radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
			switch (checkedId) {
			case R.id.default_face:// 内置表情
				sendButton.setVisibility(VISIBLE);
				showFaceGrid();
				break;
			case R.id.collection_emotion:// 收藏表情
				sendButton.setVisibility(GONE);
				showCollectionGrid();
				break;
			}
		});
		// Checking after the listener is attached fires it immediately, so the built-in faces are
		// loaded during init. Hiding the group afterwards still leaves those faces in the pager.
		radioGroup.check(R.id.default_face);
		if (!showCollections) {
			radioGroup.setVisibility(GONE);
		}
	}

	public final void showFaceGrid() {
		// A new adapter is built on every switch to this tab; its lambda passes each selected face
		// span to onEmotionClick.
		PagerAdapter faceGridAda = new FacePagerAdapter(getContext(), EmotionData.instance.faceIds, EmotionData.instance.faceNames,
				spannableString -> ((ChatBottomView.EmotionHandler) emotionListener).onEmotionClick(spannableString));
		viewPager.setAdapter(faceGridAda);
	}

	public void showCollectionGrid() {
		// If no collection has been loaded yet, only the toast appears and the pager keeps its
		// current adapter, while the send button stays hidden by the radio listener.
		if (CommonPersist.emojis == null) {
			Toast.makeText(context, R.string.tip_emoji_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// The add tile opens the emoji manager screen; any other tile passes its URL to
		// onCollectionClick.
		PagerAdapter collectAda = new CollectionPagerAdapter(getContext(), CommonPersist.emojis, collection -> {
			if (collection.getType() == 7) {/* Add button */
				Intent intent = new Intent(getContext(), EmojiManagerActivity.class);
				context.startActivity(intent);
			} else {
				((ChatBottomView.EmotionHandler) emotionListener).onCollectionClick(collection.getUrl());
			}
		});
		viewPager.setAdapter(collectAda);
	}

	/**
	 * 收藏表情同步广播
	 */
	public BroadcastReceiver collectionReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			ChatFaceView.this.loadCollections();
		}
	};

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Only broadcasts sent with the given permission are delivered. This registration and the
		// unregistration in onDetachedFromWindow must stay paired, because unregistering a
		// receiver that was never registered throws.
		getContext().registerReceiver(collectionReceiver, new IntentFilter(
						"com.edu.eduappCollectionRefresh"),
				"com.edu.eduapp.REGISTER_INFO", null);
	}

	private void loadCollections(){
		HashMap<String, String> params = new HashMap<>();
		params.put("access_token", CoreManager.requireSelfStatus(getContext()).accessToken);
		params.put("userId", CoreManager.requireSelf(getContext()).getUserId());
		// Sends the token and user id as GET parameters to the configured collection-list URL;
		// EmojiListCallback receives this view together with the list's element type.
		Helpers.buildGetRequest(HttpUtils.get(), CoreManager.requireConfig(getContext()).Collection_LIST, params).execute(new EmojiListCallback(this, Collectiion.class));

	}
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getContext().unregisterReceiver(collectionReceiver);
	}

	public void setEmotionClickListener(EmotionClickListener emotionListener) {
		this.emotionListener = emotionListener;
	}

	public static class FacePagerAdapter extends PagerAdapter {
		/**
		 * Row i of emotionIds is page i. emotionNames must have the same shape so that names[k]
		 * labels ids[k] on every page.
		 */
		public int[][] emotionIds;
		public String[][] emotionNames;
		/**
		 * Being static, this reference is shared by every adapter instance. It caches only the
		 * first page's grid, and the garbage collector may clear it under memory pressure.
		 */
		public static SoftReference<FitGridView> cachedGrid = new SoftReference<>(null);
		public FaceSelectListener faceListener;
		public Context context;

		public FacePagerAdapter(Context context, int[][] emotionIds, String[][] emotionNames,
								FaceSelectListener faceListener) {
			this.context = context;
			this.emotionIds = emotionIds;
			this.emotionNames = emotionNames;
			this.faceListener = faceListener;
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return emotionIds.length;
		}

		@NonNull
		@Override
		public Object instantiateItem(@NonNull ViewGroup container, int position) {
			final int[] ids = emotionIds[position];
			final String[] names = emotionNames[position];
			FitGridView gridView = null;
			if (position == 0) {
				gridView = cachedGrid.get();
				// A view can have only one parent, so a cached grid that is still attached
				// elsewhere is dropped and a fresh one is inflated.
				if (gridView != null && gridView.getParent() != null) {
					gridView = null;
				}
			}
			if (gridView == null) {
				gridView = (FitGridView) LayoutInflater.from(context).inflate(
						R.layout.emotion_gridview, container, false);
				gridView.setSelector(android.R.color.transparent);

				EmotionGridAdapter emoji_gridAdapter = new EmotionGridAdapter(context, ids);
				gridView.setFitGridAdapter(emoji_gridAdapter);
				if (position == 0) {
					cachedGrid = new SoftReference<>(gridView);
				}
			}
			container.addView(gridView);
			// The click listener is set on every instantiation, including for a reused grid, so
			// clicks always use this call's ids and names.
			gridView.setOnItemClickListener((parent, view, position1, id) -> {
				if (null != faceListener) {
					int emotionId = ids[position1];
					String emotionStr = names[position1];
					SpannableString spannableString = new SpannableString(emotionStr);
					Drawable d = context.getResources().getDrawable(emotionId);
					// Shrinks the face to about half its intrinsic size for inline text; for
					// example, a 78-pixel drawable gets bounds of 40 by 40.
					d.setBounds(0, 0, (int) (d.getIntrinsicWidth() / 1.95), (int) (d.getIntrinsicHeight() / 1.95));
					ImageSpan imageSpan = new ImageSpan(d, DynamicDrawableSpan.ALIGN_BOTTOM);
					// The image span covers the whole name, so the string carries the name as its
					// text while the image is shown in its place.
					spannableString.setSpan(imageSpan, 0, emotionStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					faceListener.onFaceSelected(spannableString);
				}

			});
			return gridView;
		}

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			container.removeView((View) object);
		}
	}

	/**
	 *自定义收藏表情
	 */
	public class CollectionPagerAdapter extends PagerAdapter {
		/**
		 * Shown ten per page, in list order.
		 */
		public List<Collectiion> collections;
		public Context context;
		public CollectionSelectListener collectionListener;

		public CollectionPagerAdapter(Context context, List<Collectiion> collections,
									  CollectionSelectListener collectionListener) {
			this.context = context;
			this.collections = collections;
			this.collectionListener = collectionListener;
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			// Rounds up to whole pages: 0 items give 0 pages, 10 give 1 and 11 give 2.
			return (collections.size() + 9) / 10;
		}

		@NonNull
		@Override
		public Object instantiateItem(@NonNull ViewGroup container, final int position) {
			FitGridView gridView = (FitGridView) LayoutInflater.from(context).inflate(
					R.layout.collections_gridview, container, false);

			container.addView(gridView);

			gridView.setSelector(R.drawable.chat_face_bg);

			// With 23 items, page 2 covers indices 20 to 22. The sublist is a view of collections,
			// so under the List contract it must not be used after the backing list is
			// structurally changed.
			List<Collectiion> list = collections.subList(position * 10,
					Math.min((position + 1) * 10, collections.size()));
			// Uses the outer view's context, which is why this adapter is an inner class and not a
			// static one.
			CollectionGridAdapter emoji_gridAdapter = new CollectionGridAdapter(ChatFaceView.this.context, list);
			gridView.setFitGridAdapter(emoji_gridAdapter);
			gridView.setOnItemClickListener((parent, view, position1, id) -> {
				if (null != collectionListener) {
					collectionListener.onCollectionSelected(list.get(position1));
				}
			});

			return gridView;
		}

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			container.removeView((View) object);
		}
	}

	public static class CollectionGridAdapter extends FitGridAdapter {
		public final Context context;
		public final List<Collectiion> collections;

		public CollectionGridAdapter(Context context, List<Collectiion> collections) {
			super(context, R.layout.item_face_collection);
			this.context = context;
			this.collections = collections;
		}

		@Override
		public int getCount() {
			return collections.size();
		}

		@Override
		public Object getItem(int position) {
			return collections.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public void onBindView(int position, View view) {
			SquareLayout squareLayout = (SquareLayout) view;
			ImageView imageView = squareLayout.findViewById(R.id.picture);
			Collectiion collection = collections.get(position);
			if (collection.getType() == 7) {/* Add button */
				imageView.setImageResource(R.drawable.chat_emjio_add_background);
			} else {
				String url = collection.getUrl();
				// GIF URLs are loaded as animated GIFs, with the transformed result cached on
				// disk; other URLs get a placeholder while loading and an error image on failure.
				// CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped
				// image. A non-add item must have a non-null URL here.
				if (url.endsWith(".gif")) {
					Glide.with(context).asGif().load(url).apply(new RequestOptions()
							.diskCacheStrategy(DiskCacheStrategy.RESOURCE).transforms(new CenterCrop(), new RoundedCorners(8))).into(imageView);
				} else {
					Glide.with(context).load(url).apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(8)).placeholder(R.drawable.ffb).error(R.drawable.fez).dontAnimate()).into(imageView);
				}
			}
		}


	}

	public static class EmotionGridAdapter extends FitGridAdapter {
		public final int[] emotionIds;

		public EmotionGridAdapter(Context context, int[] emotionIds) {
			super(context, R.layout.item_face_emotion);
			this.emotionIds = emotionIds;
		}

		@Override
		public int getCount() {
			return emotionIds.length;
		}

		@Override
		public Object getItem(int position) {
			return emotionIds[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Each id is the item's position, and this adapter's id array is fixed once constructed,
		 * so ids are stable.
		 */
		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public void onBindView(int position, View view) {
			ImageView emotionImage = (ImageView) view;
			// A position past the end of the array gets an empty cell rather than an index error.
			if (position >= emotionIds.length) {
				emotionImage.setImageDrawable(null);
			} else {
				emotionImage.setImageResource(emotionIds[position]);
			}
		}
	}

	/**
	 * 表情item点击事件监听
	 */
	public interface FaceSelectListener {
		/**
		 * 内置表情item被点击时调用
		 */
		void onFaceSelected(SpannableString emotionName);
	}

	/**
	 * 收藏表情item点击事件监听
	 */
	public interface CollectionSelectListener {
		/**
		 * 收藏表情item被点击时调用
		 */
		void onCollectionSelected(Collectiion collection);
	}

	/**
	 * Declares no methods; the view casts any instance to ChatBottomView.EmotionHandler before
	 * use, so only instances of that type work here.
	 */
	public interface EmotionClickListener {
	}
}
