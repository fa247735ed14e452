/*
 * Connects layout resource ids, root view tags and bindable property ids to the generated binding
 * classes. getDataBinder turns an R.layout id into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks that the root view carries the tag expected for that layout,
 * and builds the matching binding. getLayoutId goes the other way, from a tag string to an
 * R.layout id. convertBrIdToString turns a BR id back into its property name. The lookup tables
 * are static and filled once when their class is loaded, so the two layout tables must list the
 * same thirteen layouts and the same tag strings.
 */
package com.nordano.ired;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordano.ired.databinding.ActivityFeedbackBindingImpl;
import com.nordano.ired.databinding.ActivityHomeBindingImpl;
import com.nordano.ired.databinding.ActivityHomeWithoutDrawerBindingImpl;
import com.nordano.ired.databinding.ActivitySceneResultBindingImpl;
import com.nordano.ired.databinding.ActivitySearchOutletBindingImpl;
import com.nordano.ired.databinding.AdapterChildSessionItemBindingImpl;
import com.nordano.ired.databinding.AdapterOutletRecyclerviewBindingImpl;
import com.nordano.ired.databinding.AdapterParentSessionItemBindingImpl;
import com.nordano.ired.databinding.AdapterSceneLayoutBindingImpl;
import com.nordano.ired.databinding.FragmentCheckinBindingImpl;
import com.nordano.ired.databinding.FragmentHomeBindingImpl;
import com.nordano.ired.databinding.FragmentOutletlistingBindingImpl;
import com.nordano.ired.databinding.FragmentSearchOutletBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants run from 1 to 13 and are never 0, because SparseIntArray.get returns 0 for a
   * missing key and getDataBinder reads 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYFEEDBACK = 1;

  private static final int LAYOUT_ACTIVITYHOME = 2;

  private static final int LAYOUT_ACTIVITYHOMEWITHOUTDRAWER = 3;

  private static final int LAYOUT_ACTIVITYSCENERESULT = 4;

  private static final int LAYOUT_ACTIVITYSEARCHOUTLET = 5;

  private static final int LAYOUT_ADAPTERCHILDSESSIONITEM = 6;

  private static final int LAYOUT_ADAPTEROUTLETRECYCLERVIEW = 7;

  private static final int LAYOUT_ADAPTERPARENTSESSIONITEM = 8;

  private static final int LAYOUT_ADAPTERSCENELAYOUT = 9;

  private static final int LAYOUT_FRAGMENTCHECKIN = 10;

  private static final int LAYOUT_FRAGMENTHOME = 11;

  private static final int LAYOUT_FRAGMENTOUTLETLISTING = 12;

  private static final int LAYOUT_FRAGMENTSEARCHOUTLET = 13;

  /**
   * Keyed by R.layout id and valued by the local constants above, so the switches in getDataBinder
   * branch on these values rather than on R.layout ids.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_without_drawer, LAYOUT_ACTIVITYHOMEWITHOUTDRAWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scene_result, LAYOUT_ACTIVITYSCENERESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_outlet, LAYOUT_ACTIVITYSEARCHOUTLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_child_session_item, LAYOUT_ADAPTERCHILDSESSIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_outlet_recyclerview, LAYOUT_ADAPTEROUTLETRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_parent_session_item, LAYOUT_ADAPTERPARENTSESSIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_scene_layout, LAYOUT_ADAPTERSCENELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_checkin, LAYOUT_FRAGMENTCHECKIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_outletlisting, LAYOUT_FRAGMENTOUTLETLISTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_outlet, LAYOUT_FRAGMENTSEARCHOUTLET);
  }

  /**
   * Builds the binding for a single root view. A missing tag throws RuntimeException, and a tag
   * that does not belong to the requested layout throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0, so the tag checks are skipped and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is checked only after the layout is known to be one of these thirteen, so an
      // untagged view for an unknown layout still gets null, not an exception.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFEEDBACK: {
          // The constant string is on the left of equals, so a non-String tag simply fails the
          // match. For example, R.layout.activity_feedback with tag layout/activity_home_0 reaches
          // this case, fails the match and throws with the received tag in the message.
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMEWITHOUTDRAWER: {
          if ("layout/activity_home_without_drawer_0".equals(tag)) {
            return new ActivityHomeWithoutDrawerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_without_drawer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCENERESULT: {
          if ("layout/activity_scene_result_0".equals(tag)) {
            return new ActivitySceneResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scene_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHOUTLET: {
          if ("layout/activity_search_outlet_0".equals(tag)) {
            return new ActivitySearchOutletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_outlet is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCHILDSESSIONITEM: {
          if ("layout/adapter_child_session_item_0".equals(tag)) {
            return new AdapterChildSessionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_child_session_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTEROUTLETRECYCLERVIEW: {
          if ("layout/adapter_outlet_recyclerview_0".equals(tag)) {
            return new AdapterOutletRecyclerviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_outlet_recyclerview is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERPARENTSESSIONITEM: {
          if ("layout/adapter_parent_session_item_0".equals(tag)) {
            return new AdapterParentSessionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_parent_session_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSCENELAYOUT: {
          if ("layout/adapter_scene_layout_0".equals(tag)) {
            return new AdapterSceneLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_scene_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHECKIN: {
          if ("layout/fragment_checkin_0".equals(tag)) {
            return new FragmentCheckinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_checkin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOUTLETLISTING: {
          if ("layout/fragment_outletlisting_0".equals(tag)) {
            return new FragmentOutletlistingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_outletlisting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHOUTLET: {
          if ("layout/fragment_search_outlet_0".equals(tag)) {
            return new FragmentSearchOutletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_outlet is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, since each local constant
    // from 1 to 13 has a case that either returns or throws.
    return null;
  }

  /**
   * Variant for a layout with several root views, and only the first view's tag is read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before indexing views[0], so a null or empty array returns null instead of throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no cases here, a known layout whose first view is tagged still ends at the null
      // return below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value returned for a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an unknown tag, and testing for that before unboxing avoids a
    // NullPointerException. For example, layout/fragment_home_0 gives R.layout.fragment_home,
    // while layout/fragment_home_1 gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so convertBrIdToString(3) gives
    // feedbackActivity and convertBrIdToString(6) gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns one extra mapper, the data binding library's base adapters mapper, built fresh on each
   * call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Fully qualified because that class has the same simple name as this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class that the JVM initialises only on its first use, in convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // Each id here must equal the same-named constant in BR, so that a name looked up by id
      // matches the field it came from.
      sKeys.put(0, "_all");
      sKeys.put(1, "searchViewModel");
      sKeys.put(2, "feedbackViewModel");
      sKeys.put(3, "feedbackActivity");
      sKeys.put(4, "locationModel");
      sKeys.put(5, "sceneResultViewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Reverse of the tag checks in getDataBinder, with each key one of the accepted tag strings,
     * so renaming a tag means changing it in both places.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      // Each tag maps to the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP also holds, so passing
      // getLayoutId's result to getDataBinder reaches the case that accepts this same tag.
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_home_without_drawer_0", R.layout.activity_home_without_drawer);
      sKeys.put("layout/activity_scene_result_0", R.layout.activity_scene_result);
      sKeys.put("layout/activity_search_outlet_0", R.layout.activity_search_outlet);
      sKeys.put("layout/adapter_child_session_item_0", R.layout.adapter_child_session_item);
      sKeys.put("layout/adapter_outlet_recyclerview_0", R.layout.adapter_outlet_recyclerview);
      sKeys.put("layout/adapter_parent_session_item_0", R.layout.adapter_parent_session_item);
      sKeys.put("layout/adapter_scene_layout_0", R.layout.adapter_scene_layout);
      sKeys.put("layout/fragment_checkin_0", R.layout.fragment_checkin);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_outletlisting_0", R.layout.fragment_outletlisting);
      sKeys.put("layout/fragment_search_outlet_0", R.layout.fragment_search_outlet);
    }
  }
}
