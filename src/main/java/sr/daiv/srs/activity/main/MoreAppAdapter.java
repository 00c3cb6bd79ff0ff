/*
 * Supplies a list of seven app entries, each a title with a matching icon, and builds each row
 * from layout_more_app_item with a cached holder. Rows scale in with a start delay that grows with
 * position, so the list fills in one row after another.
 */
package sr.daiv.srs.activity.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import sr.daiv.srs.en.R;

public class MoreAppAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    /**
     * Parallel to icons: entry i pairs titles[i] with icons[i]. getCount reads only this array, so
     * icons must be at least as long.
     */
    String[] titles = new String[]{
            "大家学英语","大家学法语", "大家学德语",
            "大家学西班牙语", "大家学意大利语", "大家学日语",
            "大家学韩语"};
    int[] icons = new int[]{
            R.mipmap.srs_icon_en, R.mipmap.srs_icon_fr, R.mipmap.srs_icon_de,
            R.mipmap.srs_icon_es, R.mipmap.srs_icon_it, R.mipmap.srs_icon_ja,
            R.mipmap.srs_icon_ko};

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the title's hash, so two equal titles would share an id.
        return titles[position].hashCode();
    }

    /**
     * Overwritten on every getView call, so it holds only the animation of the row built last.
     */
    private Animation animation;
    Context context;

    public MoreAppAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppItemHolder holder;
        // A new row inflates the layout and stores its holder as the view tag. A recycled row
        // reads the holder back and skips findViewById.
        if (convertView == null) {
            holder = new AppItemHolder();
            convertView = inflater.inflate(R.layout.layout_more_app_item, parent, false);

            holder.name = (TextView) convertView.findViewById(R.id.appName);
            holder.icon= (ImageView) convertView.findViewById(R.id.appIcon);
            convertView.setTag(holder);
        } else {
            holder = (AppItemHolder) convertView.getTag();
        }
        // Built for every row shown, recycled or not.
        animation = AnimationUtils.loadAnimation(context,
                R.anim.more_app_adapter_scale);
        // The delay grows by 200 ms per position: row 0 starts at once and row 3 starts after 600
        // ms.
        animation.setStartOffset(position * 200);
        // Odd rows get 100 px of left padding, giving a zigzag; even rows get none.
        holder.icon.setPadding(position % 2 != 0 ? 100 : 0, 0, 0, 0);
        holder.name.setText(titles[position]);
        holder.icon.setImageResource(icons[position]);
        // The name and icon share one Animation instance, so both move in step.
        holder.name.startAnimation(animation);
        holder.icon.startAnimation(animation);

        return convertView;
    }

    class AppItemHolder {
        TextView name;
        ImageView icon;
    }
}
