package helios.hos.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import apollo.hos.R;

import interfaces.OnDeletePictureListener;

import java.util.List;

import modelClasses.PictureFile;

/**
 * Grid cells of the DVIR pictures: each picture's image with a delete control. Delete removes the
 * picture from the list it was given, which is the report's own, and then tells the listener.
 */
public class VsPicturesGridViewAdapter extends BaseAdapter {

    private final Context context;
    private final List<PictureFile> pictures;
    private final OnDeletePictureListener listener;

    public VsPicturesGridViewAdapter(Context context, List<PictureFile> pictures, OnDeletePictureListener listener) {
        this.context = context;
        this.pictures = pictures;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_vs_picture, parent, false);
        // A quarter of each side is enough for a grid cell.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        ImageView image = cell.findViewById(R.id.ivPicture);
        image.setImageBitmap(BitmapFactory.decodeFile(pictures.get(position).getFile().getPath(), options));
        cell.findViewById(R.id.btnDeletePicture).setOnClickListener(v -> {
            pictures.remove(position);
            listener.onDeletePicture();
        });
        return cell;
    }
}
