package com.renvazo.renvazo.module.login.fragment;

/**
 * A robot's video page: the help page at the given URL, under the robot's name and model, shown as
 * the text page shows its own.
 */
public class VideoUrlFragment extends TextUrlFragment {

    public static VideoUrlFragment newInstance(String url, String robotModel, String robotName) {
        return withArguments(new VideoUrlFragment(), url, robotModel, robotName);
    }
}
