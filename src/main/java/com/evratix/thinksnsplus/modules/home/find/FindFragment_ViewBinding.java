/*
 * Binds nine views of the fragment's layout, found by id in source, to the fragment's onClick, and
 * binds six of them to CombinationButton fields on the fragment. The constructor looks up each
 * view, keeps it in a private field so unbind can reach it, and attaches a listener that forwards
 * the click to target.onClick. The views find_person, find_topic and find_qa_topic get only the
 * listener. unbind nulls the six fragment fields, detaches every listener and drops target, and a
 * second call throws IllegalStateException.
 */
package com.evratix.thinksnsplus.modules.home.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evratix.baseproject.widget.button.CombinationButton;
import com.evratix.thinksnsplus.R;

public class FindFragment_ViewBinding<T extends FindFragment> implements Unbinder {
  /**
   * This is set in the constructor and cleared by unbind, and a null value means the bindings were
   * already released.
   */
  protected T target;

  /**
   * Each view field is held only so unbind can remove the listener from the same view later.
   */
  private View viewFindInfo;

  private View viewFindFollowCircle;

  private View viewFindBuy;

  private View viewFindEarnGold;

  private View viewZhishu;

  private View viewJiaoyi;

  private View viewFindPerson;

  private View viewFindTopic;

  private View viewFindQaTopic;

  @UiThread
  public FindFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.find_info, "field 'mFindInfo' and method 'onClick'");
    // castView throws if the found view is not a CombinationButton, and it does so before the
    // field is assigned.
    target.mFindInfo = Utils.castView(view, R.id.find_info, "field 'mFindInfo'", CombinationButton.class);
    viewFindInfo = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the next
    // main-thread pass, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_follow_circle, "field 'mFindFollowCircle' and method 'onClick'");
    target.mFindFollowCircle = Utils.castView(view, R.id.find_follow_circle, "field 'mFindFollowCircle'", CombinationButton.class);
    viewFindFollowCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_buy, "field 'mFindBuy' and method 'onClick'");
    target.mFindBuy = Utils.castView(view, R.id.find_buy, "field 'mFindBuy'", CombinationButton.class);
    viewFindBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_earn_gold, "field 'mFindEarnGold' and method 'onClick'");
    target.mFindEarnGold = Utils.castView(view, R.id.find_earn_gold, "field 'mFindEarnGold'", CombinationButton.class);
    viewFindEarnGold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhishu, "field 'zhishu' and method 'onClick'");
    target.zhishu = Utils.castView(view, R.id.zhishu, "field 'zhishu'", CombinationButton.class);
    viewZhishu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiaoyi, "field 'jiaoyi' and method 'onClick'");
    target.jiaoyi = Utils.castView(view, R.id.jiaoyi, "field 'jiaoyi'", CombinationButton.class);
    viewJiaoyi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only a listener is bound here, and the fragment has no field for this view, so unbind clears
    // nothing on the target for it.
    view = Utils.findRequiredView(source, R.id.find_person, "method 'onClick'");
    viewFindPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_topic, "method 'onClick'");
    viewFindTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_qa_topic, "method 'onClick'");
    viewFindQaTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's references lets these views be released along with the layout.
    target.mFindInfo = null;
    target.mFindFollowCircle = null;
    target.mFindBuy = null;
    target.mFindEarnGold = null;
    target.zhishu = null;
    target.jiaoyi = null;

    // Removing each listener ends the listener's hold on target, which would otherwise stay
    // reachable through the view.
    viewFindInfo.setOnClickListener(null);
    viewFindInfo = null;
    viewFindFollowCircle.setOnClickListener(null);
    viewFindFollowCircle = null;
    viewFindBuy.setOnClickListener(null);
    viewFindBuy = null;
    viewFindEarnGold.setOnClickListener(null);
    viewFindEarnGold = null;
    viewZhishu.setOnClickListener(null);
    viewZhishu = null;
    viewJiaoyi.setOnClickListener(null);
    viewJiaoyi = null;
    viewFindPerson.setOnClickListener(null);
    viewFindPerson = null;
    viewFindTopic.setOnClickListener(null);
    viewFindTopic = null;
    viewFindQaTopic.setOnClickListener(null);
    viewFindQaTopic = null;

    // target is nulled last, so any later unbind call fails the check above.
    this.target = null;
  }
}
