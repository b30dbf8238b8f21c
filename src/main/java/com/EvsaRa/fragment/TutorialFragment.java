/*
 * Runs a two-page walkthrough of the three display modes and forwards each mode tap to an
 * OnFragmentInteractionListener. Each mode button sets `mode`, hides every hint, shows only the
 * tapped button and calls the matching listener method. showUI is called from outside to advance
 * the hints: after original it points to perspective, after perspective to fit, and after fit it
 * asks the listener to destroy the fragment. The "width" argument sizes both frames square.
 */
package com.EvsaRa.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dreetfc.olaguem.R;

public class TutorialFragment extends Fragment implements View.OnClickListener {
    private OnFragmentInteractionListener mListener;
    private ImageView btnPerspective,btnFit,btnNormal,down1,down2,down3;
    private TextView infoTxt,infoTxt1;
    private RelativeLayout mainFrame,mainFram;
    private LinearLayout page1,page2;
    /**
     * Stays 0 until a mode button is tapped. At 0, showUI only hides the main frame.
     */
    private int mode=0;
    private int width;

    public void setInterationListener(OnFragmentInteractionListener l){
        mListener = l;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here. A missing "width" key falls back to 800.
        width = getArguments().getInt("width",800);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_tutorial, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        page1 = view.findViewById(R.id.page1);
        page2 = view.findViewById(R.id.page2);
        btnNormal = view.findViewById(R.id.btn_normal);
        btnPerspective = view.findViewById(R.id.btn_perpective);
        btnFit = view.findViewById(R.id.btn_fit);
        down1 = view.findViewById(R.id.down1);
        down2 = view.findViewById(R.id.down2);
        down3 = view.findViewById(R.id.down3);
        infoTxt = view.findViewById(R.id.txt_info);
        infoTxt1 = view.findViewById(R.id.txt_info1);
        btnNormal.setOnClickListener(this);
        btnPerspective.setOnClickListener(this);
        btnFit.setOnClickListener(this);
        mainFrame = view.findViewById(R.id.main_frame);
        mainFram = view.findViewById(R.id.main_fram);
        // Heights are set before the first layout pass, so both frames become width-by-width
        // squares.
        mainFrame.getLayoutParams().height = width;
        mainFram.getLayoutParams().height = width;
        view.findViewById(R.id.btn_nxt).setOnClickListener(this);
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_fit:
                mode = 1;
                // hideAll also makes mainFrame visible. The line after it then shows only the
                // tapped button again.
                hideAll();
                btnFit.setVisibility(View.VISIBLE);
                // mListener has to be set through setInterationListener before any tap, or this
                // call fails.
                mListener.setFitToFrame();
                break;
            case R.id.btn_perpective:
                mode = 2;
                hideAll();
                btnPerspective.setVisibility(View.VISIBLE);
                mListener.setPerspectiveToFrame();
                break;
            case R.id.btn_normal:
                mode = 3;
                hideAll();
                btnNormal.setVisibility(View.VISIBLE);
                mListener.setOriginalToFrame();
                break;
            case R.id.btn_nxt:
                // Page 1 is made invisible rather than gone, so it keeps its space in the layout.
                page1.setVisibility(View.INVISIBLE);
                page2.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void showUI(){
        // Undoes the mainFrame visibility that hideAll set on the last tap.
        mainFrame.setVisibility(View.INVISIBLE);
        // For example, after tapping normal (mode 3), the hint moves on to the perspective button
        // with the inst2 text.
        if(mode==3){
            btnNormal.setVisibility(View.INVISIBLE);
            down3.setVisibility(View.INVISIBLE);
            btnPerspective.setVisibility(View.VISIBLE);
            down2.setVisibility(View.VISIBLE);
            infoTxt.setText(getActivity().getResources().getString(R.string.inst2));
            infoTxt.setVisibility(View.VISIBLE);
        }
        if(mode==2){
            btnPerspective.setVisibility(View.INVISIBLE);
            down2.setVisibility(View.INVISIBLE);
            btnFit.setVisibility(View.VISIBLE);
            down1.setVisibility(View.VISIBLE);
            infoTxt1.setVisibility(View.VISIBLE);

        }
        // Fit is the last step, so the walkthrough then asks the listener to remove it.
        if(mode==1){
            mListener.destroyFragment();
        }
    }

    /**
     * Clears all buttons, arrows and texts so that a caller can show just one of them.
     */
    private void hideAll(){
        btnNormal.setVisibility(View.INVISIBLE);
        btnPerspective.setVisibility(View.INVISIBLE);
        btnFit.setVisibility(View.INVISIBLE);
        down1.setVisibility(View.INVISIBLE);
        down2.setVisibility(View.INVISIBLE);
        down3.setVisibility(View.INVISIBLE);
        infoTxt.setVisibility(View.INVISIBLE);
        infoTxt1.setVisibility(View.INVISIBLE);
        mainFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Implemented by the host. Its first three methods mirror CollageInterface's mode setters, so
     * that taps here can drive the collage.
     */
    public interface OnFragmentInteractionListener {
        void setPerspectiveToFrame();
        void setFitToFrame();
        void setOriginalToFrame();
        void destroyFragment();
    }
}
