/*
 * Feeds a ViewPager with one PageFragment per position up to ContentActivity.totalPage, each
 * showing picArray entry position % PAGES, so pictures repeat in cycles of PAGES. While the user
 * drags, onPageScrolled finds the leaving and arriving pages by fragment tag and rescales them in
 * opposite directions. onPageSelected stores the new position in the static
 * ContentActivity.currentPos. PageFragment reads currentPos when it builds a view, so a rebuilt
 * page starts at the right size. The scaling runs only while this adapter is registered as the
 * pager's page change listener.
 */
package com.app.scariestringtoneswallpapers;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

// Pages of the player's carousel: the shown picture big, its neighbours small
public class MyPagerAdapter extends FragmentPagerAdapter implements
		ViewPager.OnPageChangeListener {
	private ContentActivity context;
	private FragmentManager fm;
	private ActionBar actionBar;

	public MyPagerAdapter(ContentActivity context, FragmentManager fm,
			ActionBar actionBar) {
		super(fm);
		this.context = context;
		this.fm = fm;
		this.actionBar = actionBar;
	}

	@Override
	public Fragment getItem(int position) {
		return PageFragment.newInstance(position);
	}

	@Override
	public int getCount() {
		return ContentActivity.totalPage;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Linear in the drag offset: at offset 0 the pages are BIG_SCALE and SMALL_SCALE, and at
		// offset 1 they are BIG_SCALE−DIFF_SCALE and SMALL_SCALE+DIFF_SCALE.
		setScale(position, ContentActivity.BIG_SCALE - ContentActivity.DIFF_SCALE * positionOffset);
		setScale(position + 1, ContentActivity.SMALL_SCALE + ContentActivity.DIFF_SCALE * positionOffset);
	}

	@Override
	public void onPageSelected(int position) {
		ContentActivity.currentPos = position;
		// The modulo wraps the title like the picture, so with PAGES 5, position 7 uses entry 2;
		// ringtone_array needs at least PAGES entries.
		actionBar.setTitle(context.ringtone_array[position % ContentActivity.PAGES]);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private void setScale(int position, float scale) {
		// FragmentPagerAdapter tags each page's fragment with the pager's id and the position
		Fragment page = fm.findFragmentByTag("android:switcher:" + context.pager.getId() + ":" + position);
		// A page with no fragment or view yet, such as position+1 on the last page, is skipped.
		if (page != null && page.getView() != null) {
			page.getView().setScaleX(scale);
			page.getView().setScaleY(scale);
		}
	}

	public static class PageFragment extends Fragment {
		static PageFragment newInstance(int position) {
			Bundle args = new Bundle();
			args.putInt("position", position);
			PageFragment fragment = new PageFragment();
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// The position comes from the arguments set in newInstance, which Android keeps when
			// it recreates the fragment.
			int position = getArguments().getInt("position");
			View root = inflater.inflate(R.layout.page_item, container, false);
			ImageView picture = (ImageView) root.findViewById(R.id.picture);
			picture.setImageResource(ConfigApp.picArray[position % ContentActivity.PAGES]);
			// Every page gets the same picture size from the activity.
			picture.getLayoutParams().width = ContentActivity.width;
			picture.getLayoutParams().height = ContentActivity.height;
			// a page shown again after being detached takes the scale it has now
			float scale = position == ContentActivity.currentPos ? ContentActivity.BIG_SCALE
					: ContentActivity.SMALL_SCALE;
			root.setScaleX(scale);
			root.setScaleY(scale);
			return root;
		}
	}
}
