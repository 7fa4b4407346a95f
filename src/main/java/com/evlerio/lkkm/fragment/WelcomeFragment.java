/*
 * Displays one welcome image passed in through the fragment arguments, and can show a skip button.
 * Tapping the skip view starts MainActivity and finishes the host activity. This happens at most
 * once for each fragment instance.
 */
package com.evlerio.lkkm.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evlerio.lkkm.R;
import com.evlerio.lkkm.activity.MainActivity;
import com.evlerio.lkkm.app.AppInitializer;

public class WelcomeFragment extends BaseFragment implements View.OnClickListener
{
    private View rootView;
    private int imageRes;
    private SharedPreferences prefs;

    /**
     * Cleared on the first tap so that repeated taps cannot launch MainActivity more than once.
     */
    boolean jumpEnabled=true;

    /**
     * Values are stored in the argument Bundle rather than in fields, so they can be read back in
     * initViews after the fragment is recreated.
     */
    public static WelcomeFragment newInstance(int imageRes ,boolean showSkip)
    {
        WelcomeFragment fragment = new WelcomeFragment();
        Bundle args = new Bundle();
        args.putInt("imageRes", imageRes);
        args.putBoolean("showSkip", showSkip);
        fragment.setArguments(args);
        return fragment;
    }

    private boolean showSkip;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_welcome, null);
        initViews();
        initData();
        return rootView;
    }

    private void initViews()
    {
        imageRes = getArguments().getInt("imageRes");
        showSkip = getArguments().getBoolean("showSkip");
        ImageView image = rootView.findViewById(R.id.img_welcome);
        // Glide is bound to the application object rather than to this fragment.
        Glide.with(AppInitializer.getApplication()).load(imageRes).into(image);
        // The click listener is always attached, and the skip view is only made visible when
        // showSkip is true. Otherwise it keeps the visibility set in the layout.
        rootView.findViewById(R.id.img_welcome_jump).setOnClickListener(this);
        if(true==showSkip){
            rootView.findViewById(R.id.img_welcome_jump).setVisibility(View.VISIBLE);
        }
    }

    private void initData()
    {

    }

    @Override
    public void onClick(View v)
    {
        if(jumpEnabled){
            jumpEnabled=false;
            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().finish();
        }

    }
}
