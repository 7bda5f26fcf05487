/*
 * Pager adapter that builds each page on demand by inflating an image layout that shows that
 * Slide's drawable, and removes the page when the pager releases it. The inflated view itself is
 * the key that isViewFromObject matches.
 */
package live.slider;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrivan.evrivan.R;

import java.util.ArrayList;

public class SlidePagerAdapter extends PagerAdapter {

	private ArrayList<Slide> slides;
	private Context context;
	private LayoutInflater inflater;

	public SlidePagerAdapter(Context context, ArrayList<Slide> slides) {
		this.context = context;
		this.slides = slides;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return slides.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// attachToRoot is false so the view is added only once, by the addView call below.
		View imageLayout = inflater.inflate(R.layout.live_slidingimages_layout,
				container, false);

		assert imageLayout != null;
		ImageView imageView = (ImageView) imageLayout
				.findViewById(R.id.image);
		Slide slide = slides.get(position);
		imageView.setImageResource(slide.getResId());

		container.addView(imageLayout, 0);

		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No state is saved, and restoreState ignores its input to match.
		return null;
	}

}
