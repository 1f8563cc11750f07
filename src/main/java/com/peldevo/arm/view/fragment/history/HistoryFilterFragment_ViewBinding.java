/*
 * Binds HistoryFilterFragment's title bar, tab strip and pager from the root view, and clears them
 * again on unbind. Butterknife's required lookup throws when a view id is missing or the view has
 * another type.
 */
package com.peldevo.arm.view.fragment.history;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevo.arm.R;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class HistoryFilterFragment_ViewBinding implements Unbinder {

   private HistoryFilterFragment target;

   @UiThread
   public HistoryFilterFragment_ViewBinding( HistoryFilterFragment target, View source ) {
      this.target = target;
      target.historyTitle = Utils.findRequiredViewAsType( source, R.id.history_title, "field 'historyTitle'", CustomTitlebar.class );
      target.tabEvents = Utils.findRequiredViewAsType( source, R.id.tab_events, "field 'tabEvents'", SmartTabLayout.class );
      target.vpEvent = Utils.findRequiredViewAsType( source, R.id.vp_event, "field 'vpEvent'", ViewPager.class );
   }

   @Override
   @CallSuper
   public void unbind() {
      HistoryFilterFragment target = this.target;
      // A second unbind throws instead of clearing the fields twice.
      if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
      this.target = null;

      target.historyTitle = null;
      target.tabEvents = null;
      target.vpEvent = null;
   }
}
