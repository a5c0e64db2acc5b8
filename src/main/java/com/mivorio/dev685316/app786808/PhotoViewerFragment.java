/*
 * Builds one viewer page from its arguments: the title and caption text, the caption panel's
 * visibility, and the photo from the ImageLoader. A cached bitmap is shown at once. Otherwise the
 * view is tagged with the path, and ThumbnailRequest fills it later only if the tag still matches.
 * setCaptionVisible writes the new state back into the arguments before touching the view, so the
 * state survives recreation and also survives calls made while no view exists.
 */
package com.mivorio.dev685316.app786808;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo with its title and caption. The caption state is kept
 * in the arguments, so a page restored after recreation shows it as it was.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_VISIBLE = "captionVisible";

    /**
     * Not saved with the fragment, so after recreation it is null and onCreateView creates one.
     */
    private ImageLoader imageLoader;
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionVisible, ImageLoader imageLoader) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        captionPanel.setVisibility(args.getBoolean(ARG_CAPTION_VISIBLE) ? View.VISIBLE : View.GONE);

        ImageView photo = view.findViewById(R.id.photo);
        getActivity().registerForContextMenu(photo);
        if (imageLoader == null) {
            // A page restored by the pager after recreation was not given the activity's loader.
            imageLoader = ImageLoader.create(getActivity());
        }
        String path = args.getString(ARG_PATH);
        // Tagged before load, so a callback that runs during load already sees the path and
        // accepts its result.
        photo.setTag(path);
        BitmapDrawable cached = imageLoader.load(path, new ThumbnailRequest(photo, path));
        if (cached != null) {
            photo.setImageDrawable(cached);
            // Clearing the tag makes a later callback for this path ignore itself, so the cached
            // drawable is not replaced.
            photo.setTag(null);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view, so setCaptionVisible only records the state until the next
        // onCreateView.
        captionPanel = null;
    }

    /**
     * Shows or hides the title and caption; animated, a shown caption fades in.
     */
    public void setCaptionVisible(boolean visible, boolean animated) {
        getArguments().putBoolean(ARG_CAPTION_VISIBLE, visible);
        if (captionPanel != null) {
            captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (animated) {
                AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
                fadeIn.setDuration(300);
                // Posted to the panel's queue, so the fade starts after the visibility change has
                // been applied.
                captionPanel.post(new AnimationStarter(captionPanel, fadeIn));
            }
        }
    }
}
