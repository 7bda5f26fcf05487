package android.support.v4.a;

import android.app.Fragment;

/**
 * Stand-in for the shrunk support-library fragment that the code names android.support.v4.a.w;
 * not the real library. Its callers use only Fragment members (onCreateView, getActivity,
 * getContext, getResources).
 */
public class w extends Fragment {
}
