/*
 * Shows an ad's reading plans as a list and hands out each plan's reward once the server confirms
 * that the plan was read. The first incomplete plan in order is the active row and is drawn with a
 * progress layout. Clicking or opening that plan's target marks it started and schedules a delayed
 * check. On resume, a batch request checks the log ids of all incomplete plans. Confirmed plans
 * are updated in place in the adapter's list, and a chain of success dialogs follows. After the
 * last dialog the next active plan is chosen and the rows are diffed. onCreate must read the
 * arguments before onViewCreated builds the list from them.
 */
package com.meltara.speech.voicereadsdk.readpaper;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.CycleInterpolator;
import android.webkit.ValueCallback;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.animation.GestureHintAnimation;
import com.meltara.speech.voicereadsdk.animator.AnimationType;
import com.meltara.speech.voicereadsdk.animator.PlanItemAnimator;
import com.meltara.speech.voicereadsdk.api.ApiRequester;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.resp.DistributeReadPlanTask;
import com.meltara.speech.voicereadsdk.bean.resp.ReadCheckListResult;
import com.meltara.speech.voicereadsdk.bean.resp.ReadCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.common.AdReporter;
import com.meltara.speech.voicereadsdk.common.UiThread;
import com.meltara.speech.voicereadsdk.common.RewardUtils;
import com.meltara.speech.voicereadsdk.component.LifecycleCountDownTimer;
import com.meltara.speech.voicereadsdk.decoration.SpaceItemDecoration;
import com.meltara.speech.voicereadsdk.dialog.LoadingDialog;
import com.meltara.speech.voicereadsdk.http.ApiException;
import com.meltara.speech.voicereadsdk.http.HttpCallback;
import com.meltara.speech.voicereadsdk.recycler.holder.CommonViewHolder;
import com.meltara.speech.voicereadsdk.easily.SuccessDialog;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;
import com.meltara.speech.voicereadsdk.utils.AttachListener;
import com.meltara.speech.voicereadsdk.util.CollectionUtils;
import com.meltara.speech.voicereadsdk.util.EventTracker;
import com.meltara.speech.voicereadsdk.utils.NumberUtils;
import com.meltara.speech.voicereadsdk.utils.PackageUtils;
import com.meltara.speech.voicereadsdk.util.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;

public class ReadPaperFragment extends Fragment {

    public RecyclerView recyclerView;
    public PlanAdapter adapter;
    public LoadingDialog loadingDialog;

    /**
     * Told when a check finds newly rewarded plans, and when the dialog chain ends with no
     * incomplete plan left; it may be null.
     */
    public ReadPaperListener listener;

    /**
     * Read from the arguments in onCreate. It changes row backgrounds, how getOrCreate reuses an
     * existing fragment, and whether claiming or finishing a reward chain skips the diff and just
     * refreshes the active row.
     */
    public boolean isFromEasily;

    /**
     * 关联本次广告的落地页详情信息，从中读取配置及数据。
     */
    public LandingPageDetails landingPageDetails;

    /**
     * 关联本次广告的任务信息，从中读取配置及数据。
     */
    public AdvertDistributeDetails advertDetails;

    /**
     * 阅读计划的数据，从中读取每个计划完成情况及数据。
     */
    public ReadPlanData readPlanData;

    /**
     * Set true only after a successful reward check that happened while needsReturn was true.
     * handlePlanClick then routes clicks through ClaimCallback and PendingOpenCallback instead of
     * PlanClickCallback.
     */
    public boolean rewardPending;

    /**
     * Starts true. onCreate keeps it true only when the ad is not flagged new, or the first plan
     * already has read times above zero.
     */
    public boolean canShowReward = true;

    public interface ReadPaperListener {

        void onRewardCollected();

        void onAllRead();
    }

    /**
     * The most recent batch check. requestCheckList cancels the previous call before issuing a new
     * one, so only the latest response is acted on, and onDestroy cancels whatever is still
     * running.
     */
    public Call<HttpResponse<ReadCheckListResult>> checkCall;

    /**
     * 打开目标时传入的标记，领取成功时据此置位 rewardPending。
     */
    public boolean needsReturn;

    /**
     * 待执行的延时检测逻辑。
     */
    public Runnable pendingRunnable;

    /**
     * Set by tryClaimRewards and consumed with getAndSet(false), so the active row is refreshed at
     * most once per claim. A check that finds rewards clears it, because the dialog chain
     * re-selects the active row itself.
     */
    public AtomicBoolean pendingRefresh = new AtomicBoolean(false);

    // 主动检测当前plan的领取情况
    public final Call<HttpResponse<ReadCheckListResult>> requestCheckList(final Context context, final ReadPlanData.ReadPlan plan, List<String> logIdList, final boolean showLoading) {

        // No request and no loader for an empty list, which happens when nothing is incomplete or
        // nothing is claimable.
        if (CollectionUtils.isEmpty(logIdList)) {
            return checkCall;
        }

        if (showLoading) {
            loadingDialog.show();
        }

        // 取消上次请求，以这次为准。
        if (checkCall != null && !checkCall.isCanceled()) {
            checkCall.cancel();
        }

        ApiRequester requester = ApiRequester.Holder.INSTANCE;
        // Ids go to the server as one comma-joined string, e.g. ["a","b"] becomes "a,b".
        String logIdStr = TextUtils.join(",", logIdList);
        HashMap<String, Object> params = new HashMap<>();
        params.put("logIdList", logIdStr);
        Call<HttpResponse<ReadCheckListResult>> call = requester.apiService.readCheckList(requester.buildRequestBody(params));
        call.enqueue(new HttpCallback<ReadCheckListResult>() {

            @Override
            public void onSuccess(ReadCheckListResult result) {
                if (showLoading) {
                    loadingDialog.dismiss();
                }
                // Only results whose flag is true count as rewarded; the rest fall through to the
                // progress update below.
                ArrayList<String> rewardLogIdList = new ArrayList<>();
                if (!CollectionUtils.isEmpty(result.getCheckResult())) {
                    for (ReadCheckResult checkResult : result.getCheckResult()) {
                        if (checkResult.isResult()) {
                            rewardLogIdList.add(checkResult.getLogId());
                        }
                    }
                }

                if (!CollectionUtils.isEmpty(rewardLogIdList)) {
                    if (listener != null) {
                        listener.onRewardCollected();
                    }
                    if (needsReturn) {
                        rewardPending = true;
                    }
                    // The reward dialogs lead on to the active item once dismissed, so no refresh
                    // stays pending.
                    pendingRefresh.set(false);
                    // Each rewarded id is matched to a plan in adapter.dataList by a linear
                    // search. Ids not in the list are skipped, and so are plans already complete
                    // with hasGetReward 1. This stops a repeated check from tracking and reporting
                    // the same reward twice.
                    ArrayList<ReadPlanData.ReadPlan> rewardList = new ArrayList<>();
                    for (String logId : rewardLogIdList) {
                        ReadPlanData.ReadPlan plan = null;
                        for (ReadPlanData.ReadPlan src : adapter.dataList) {
                            if (TextUtils.equals(logId, src.getLogId())) {
                                plan = src;
                                break;
                            }
                        }
                        if (plan == null) {
                            continue;
                        }
                        if (plan.isComplete() && plan.getHasGetReward() == 1) {
                            continue;
                        }
                        // The plan is changed in place, so the adapter's rows and the saved list
                        // both see the new status without being copied.
                        plan.setStatus(3);
                        plan.setHasGetReward(1);
                        HashMap<String,Object> data = new HashMap<>();
                        data.put("order",plan.getOrder());
                        data.put("isFromEasily", isFromEasily?1:0);
                        EventTracker.track("client_get_reward_special",advertDetails,data);

                        // Reports the opened log id and tam value together with the ad's track id,
                        // once per newly rewarded plan.
                        AdReporter.report(plan.getOpenLogId(),plan.getTam(),advertDetails.getTrackId());
                        rewardList.add(plan);
                    }

                    // Starts the dialog chain at index 0. If every id was skipped, the list is
                    // empty and position 0 is already past the end, so the chain goes straight to
                    // re-selecting the active plan.
                    showRewardDialog(context, result, rewardList, 0);
                } else {
                    // No rewards: run any refresh that tryClaimRewards asked for, then only update
                    // the progress of the plan passed in.
                    if (pendingRefresh.getAndSet(false)) {
                        adapter.refreshActive();
                    }
                    // Uses the method's plan argument, not the loop variable above. The row is
                    // updated when the user had just opened its target or the server's total
                    // differs. The failure flag makes the next bind shake the confirm button.
                    ReadCheckResult item = result.findByLogId(plan.getLogId());
                    if (item != null && (plan.isStartUploaded() || item.getTotalReadTimes() != plan.getTotalReadTimes())) {
                        // indexOf guards against a plan that is no longer in the current list,
                        // e.g. after the list was replaced.
                        int index = adapter.dataList.indexOf(plan);
                        if (index >= 0) {
                            plan.setTotalReadTimes(item.getTotalReadTimes());
                            plan.setReadPlanSuccessCountTimes(item.getReadPlanSuccessCountTimes());
                            plan.setHasReadList(item.getHasReadList());
                            plan.getFailureAnimationFlag().set(true);
                            adapter.notifyItemChanged(index);
                        }
                    }
                }
                // Cleared on every successful response, so later checks from onResume run without
                // the loading dialog until the target is opened again.
                plan.setStartUploaded(false);
            }

            @Override
            public void onFailure(ApiException e) {
                // startUploaded is reset only on the loader path. Errors caused by an IOException
                // get no toast; other failures show the server message.
                if (showLoading) {
                    loadingDialog.dismiss();
                    plan.setStartUploaded(false);
                    if (!(e.getCause() instanceof IOException)) {
                        ToastUtils.show(e.message, false);
                    }
                }

                // The pending refresh is still consumed on failure, so a claim that errors falls
                // back to refreshing the active row.
                if (pendingRefresh.getAndSet(false)) {
                    adapter.refreshActive();
                }
            }
        });
        return call;
    }

    /**
     * Collects the log ids of plans that are complete but have not got their reward, in list
     * order. For example, with rows complete/0, complete/1, incomplete, only the first id is
     * returned.
     */
    public final List<String> findCompleteList() {
        ArrayList<String> completeList = new ArrayList<>();
        for (int i = 0 ; i < adapter.getItemCount() ; ++ i) {
            ReadPlanData.ReadPlan plan = adapter.getPlan(i);
            if (plan.isComplete() && plan.getHasGetReward() == 0) {
                completeList.add(plan.getLogId());
            }
        }
        return completeList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on request code 3209 with RESULT_OK and a non-null intent. The plan is taken
        // from the "extra_read_plan" extra and checked with the loader shown.
        if (requestCode == 3209 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ReadPlanData.ReadPlan plan = data.getParcelableExtra("extra_read_plan");
                Context context = getContext();

                loadingDialog.show();
                ApiRequester.Holder.INSTANCE.checkRead(plan.getLogId(), 1)
                        .enqueue(new ReadCheckCallback(this, context, plan, true));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs only when an active plan with a log id exists. It then checks every incomplete
        // plan, not just the active one. The loader is shown only if the active plan's target was
        // opened, i.e. the user is returning from it.
        ReadPlanData.ReadPlan plan = adapter.getActivePlan();
        if (plan != null && !TextUtils.isEmpty(plan.getLogId())) {
            Context context = getContext();
            ArrayList<String> logIdList = new ArrayList<>();
            for (int i = 0 ; i  < adapter.getItemCount() ; ++ i) {
                ReadPlanData.ReadPlan item = adapter.getPlan(i);
                if (!item.isComplete()) {
                    logIdList.add(adapter.getPlan(i).getLogId());
                }
            }
            checkCall = requestCheckList(context, plan, logIdList, plan.isStartUploaded());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (adapter != null) {
            // Stores a copy of the current rows, including in-place status changes, so
            // onViewCreated can prefer it over the plans in the arguments.
            outState.putParcelableArrayList("state_data_list", new ArrayList<>(adapter.dataList));
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.xlx_voice_recycler_view);
        // A zero change duration makes notifyItemChanged rebind without a cross-fade. Inserts and
        // removes animate over 400 ms with no delay, which is how the diff shows the active row
        // moving.
        PlanItemAnimator animator = new PlanItemAnimator(AnimationType.CENTER);
        animator.setAddDuration(400L);
        animator.setRemoveDuration(400L);
        animator.setChangeDuration(0L);
        animator.addDelay = 0L;
        animator.removeDelay = 0L;
        recyclerView.setItemAnimator(animator);

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(
                0, getResources().getDimensionPixelOffset(R.dimen.xlx_voice_dp_10),
                0, getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_14),
                0, getResources().getDimensionPixelOffset(R.dimen.xlx_voice_dp_20));
        recyclerView.addItemDecoration(spaceItemDecoration);
        // The adapter must exist before showList, and it takes the fragment's lifecycle so
        // AutoTaskTimer can follow it.
        adapter = new PlanAdapter(getContext(),getLifecycle());
        recyclerView.setAdapter(adapter);

        List<ReadPlanData.ReadPlan> dataList = null;
        if (savedInstanceState != null) {
            dataList = savedInstanceState.getParcelableArrayList("state_data_list");
        }
        // Falls back to the plans from the arguments when nothing was saved or the saved list is
        // empty.
        if (CollectionUtils.isEmpty(dataList)) {
            dataList = readPlanData.getReadPlan();
        }
        showList(dataList);
        // Fetches a log id for the active plan in the background, so a later click is less likely
        // to wait.
        if (adapter.getActivePlan() != null) {
            ensureDistributed(adapter.getActivePlan());
        }
        // Created last. onResume, which runs after this, and every request path that shows the
        // loader depend on it being set.
        loadingDialog = new LoadingDialog(getContext());
    }

    /**
     * The active order becomes the order of the first incomplete plan. If all are complete it
     * keeps its current value, -1 for a freshly created adapter, so no row uses the progress
     * layout.
     */
    private void showList(List<ReadPlanData.ReadPlan> list) {
        // 列表显示
        recyclerView.setVisibility(View.VISIBLE);

        adapter.dataList = list;
        for (int i = 0 ; i < list.size() ; i ++) {
            if (!list.get(i).isComplete()) {
                adapter.activeOrder = list.get(i).getOrder();
                break;
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Reuses fragments by a tag built from the container id and the ad's log id; container 7 and
     * log id "abc" give "readpaper:7:abc". Outside the easily flow an existing fragment is
     * returned as is. In that flow it is re-attached if its view is detached or already in this
     * container; otherwise it is removed and recreated. Commits are asynchronous, so the returned
     * fragment may not have its view yet.
     */
    public static ReadPaperFragment getOrCreate(FragmentManager fm, ViewGroup container, LandingPageDetails details, boolean isFromEasily) {
        String tag = "readpaper:" + container.getId() + ":" + details.getAdvertDetails().getLogId();
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment instanceof ReadPaperFragment) {
            if (!isFromEasily) {
                return (ReadPaperFragment) fragment;
            } else {
                View v = fragment.getView();
                ViewParent originContainer = null;
                if (v != null) {
                    originContainer = v.getParent();
                }

                // 视图未挂载或仍在同一容器中时，直接重新 attach
                if (originContainer == null || originContainer == container) {
                    if (originContainer == null && v != null) {
                        // A view with no parent is put back into the container before the attach
                        // commit, so the fragment shows in the requested place.
                        container.addView(v);
                    }
                    fm.beginTransaction().attach(fragment).commit();
                    container.addOnAttachStateChangeListener(new AttachListener(container, fragment));
                    return (ReadPaperFragment) fragment;
                } else {
                    // 已挂在其他容器上时先fm.remove，再走创建逻辑，重新创建
                    fm.beginTransaction().remove(fragment).commit();
                }
            }
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_landing_page_details", details);
        bundle.putBoolean("extra_from_easily", isFromEasily);
        fragment = new ReadPaperFragment();
        fragment.setArguments(bundle);
        // replace clears whatever fragment the container held.
        fm.beginTransaction()
                .replace(container.getId(), fragment, tag)
                .commit();
        if (isFromEasily) {
            container.addOnAttachStateChangeListener(new AttachListener(container, fragment));
        }
        return (ReadPaperFragment) fragment;
    }

    /**
     * trackType 3 opens the URL in the in-app web view; any other type sends an ACTION_VIEW
     * intent. The plan state and delayed check are set only after the launch succeeds. The delay
     * is cantOpenWaitSecond seconds, e.g. 5 gives 5000 ms. Any throwable from the launch skips all
     * of that and falls back to the toast and the first source package.
     */
    public final void openAdTarget(final Context context, final ReadPlanData.ReadPlan plan, int trackType, String url, boolean needReturn) {
        try {
            if (trackType == 3) {
                SpeechWebViewActivity.open(context,url, landingPageDetails, "");
            } else {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }

            plan.setStartUploaded(true);
            // Stored so a later successful check knows whether to set rewardPending.
            needsReturn = needReturn;
            // Drops an earlier scheduled check so only this plan's check can fire.
            cancelDelayedCheck();

            pendingRunnable = new DelayedCheckRunnable(this, plan, context);
            UiThread.HANDLER.postDelayed(pendingRunnable,
                    landingPageDetails.getAdvertTypeConfig().getCantOpenWaitSecond() * 1000L
            );
        } catch (Throwable th) {
            // 应用不存在
            ToastUtils.show(advertDetails.getAdvertTypeData().getUnInstallTips(), false);
            List<String> pkgs = advertDetails.getAdvertTypeData().getSourcePackageNames();
            if (!CollectionUtils.isEmpty(pkgs)) {
                PackageUtils.launchApp(context, pkgs.get(0));
            }
        }
    }

    /**
     * A log id that is empty or "0" means the plan has no task yet. It is fetched with the loader,
     * and the callback runs only on success after the plan is updated. Otherwise the callback runs
     * right away with the plan unchanged.
     */
    public final void ensureLogId(final ReadPlanData.ReadPlan plan, final ValueCallback<ReadPlanData.ReadPlan> callback) {
        if (TextUtils.isEmpty(plan.getLogId()) || TextUtils.equals(plan.getLogId(), "0")) {
            // 拉取前置任务
            loadingDialog.show();

            distributeReadPlan(plan, new HttpCallback<DistributeReadPlanTask>() {

                @Override
                public void onFailure(ApiException e) {
                    ToastUtils.show(e.message,false);
                    loadingDialog.dismiss();
                }

                @Override
                public void onSuccess(DistributeReadPlanTask data) {
                    loadingDialog.dismiss();
                    plan.updateData(data);
                    callback.onReceiveValue(plan);
                }
            });
        } else {
            callback.onReceiveValue(plan);
        }
    }

    /**
     * Asks the server for the plan's task using the ad slot's user id and extra, the ad's log id
     * and the plan's order. The caller's callback handles the result, and no loader is shown here.
     */
    public final void distributeReadPlan(ReadPlanData.ReadPlan plan, HttpCallback<DistributeReadPlanTask> callback) {
        AdSlot adSlot = advertDetails.getAdSlot();
        ApiRequester requester = ApiRequester.Holder.INSTANCE;
        HashMap<String, Object> params = new HashMap<>();
        params.put("mediaUserId", adSlot.getUserId());
        params.put("extra", adSlot.getExtra());
        params.put("logId", advertDetails.getLogId());
        params.put("order", plan.getOrder());
        requester.apiService.distributeReadPlan(requester.buildRequestBody(params)).enqueue(callback);
    }

    /**
     * Shows one success dialog per rewarded plan; each dismissal calls this again with position +
     * 1. With two rewards, positions 0 and 1 show dialogs and position 2 runs the final branch.
     * The final branch picks the first incomplete plan and copies its counts from the same check
     * result. It then either refreshes or diffs the rows.
     */
    public final void showRewardDialog(final Context context, final ReadCheckListResult result, final List<ReadPlanData.ReadPlan> rewardList, final int position) {
        if (position > rewardList.size() - 1) {
            List<ReadPlanData.ReadPlan> planList = adapter.dataList;

            int activeOrder = -1;
            for (int i = 0 ; i < planList.size() ; i++) {
                ReadPlanData.ReadPlan plan = planList.get(i);
                if (!plan.isComplete()) {
                    activeOrder = plan.getOrder();

                    ReadCheckResult item = result.findByLogId(plan.getLogId());
                    if (item != null) {
                        plan.setTotalReadTimes(item.getTotalReadTimes());
                        plan.setReadPlanSuccessCountTimes(item.getReadPlanSuccessCountTimes());
                        plan.setHasReadList(item.getHasReadList());
                    }
                    ensureDistributed(plan);
                    // Set only when the active plan changes, so the new active row starts the auto
                    // countdown on its first bind.
                    plan.getAutoTaskFlag().set(activeOrder != adapter.activeOrder);
                    break;
                }
            }

            // 全部领取完
            if (activeOrder == -1) {
                if (listener != null) {
                    listener.onAllRead();
                }
            } else {
                // In the easily flow with an unchanged active plan, the row is refreshed and the
                // method returns before the plan list is written back to the arguments.
                if (isFromEasily && activeOrder == adapter.activeOrder) {
                    // 激活项未变化，直接刷新当前激活项
                    adapter.refreshActive();
                    return;
                } else {
                    // 根据logId以及前后是否为激活项来判断是否同一个元素
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new PlanDiffCallback(planList,planList,adapter.activeOrder,activeOrder));
                    adapter.activeOrder = activeOrder;
                    diffResult.dispatchUpdatesTo(adapter);
                }
            }

            LandingPageDetails details = getArguments().getParcelable("extra_landing_page_details");
            // Writes the updated plans into the details held in the fragment arguments.
            details.getAdvertTypeConfig().getReadPlanData().setReadPlan(planList);
            return;
        }

        List<ReadPlanData.ReadPlan> planList = adapter.dataList;
        ReadPlanData.ReadPlan plan = rewardList.get(position);
        AdReward reward = RewardUtils.toAdReward(plan.getReward());
        final SuccessDialog dialog = new SuccessDialog(context, reward);
        // The number in the title is the plan's 1-based place in the whole list, not in
        // rewardList; the third plan gives 3 passed through NumberUtils.format.
        Spanned spanned = Html.fromHtml(String.format("<font color='#FFF143'>恭喜获得奖励%s</font>", NumberUtils.format(String.valueOf(1 + planList.indexOf(plan)))));
        dialog.titleView.setText(spanned);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showRewardDialog(context, result, rewardList, position + 1);
            }
        });
        // Dismissing the dialog, by itself or by the user, triggers the listener above and moves
        // the chain along.
        dialog.showAndAutoDismiss();
    }

    /**
     * Removes and forgets the scheduled check. It is called on stop, on every plan click and
     * before a new check is scheduled, so at most one check is pending.
     */
    public final void cancelDelayedCheck() {
        if (pendingRunnable != null) {
            UiThread.HANDLER.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
    }

    /**
     * 提前为未分配的plan分配任务，不显示加载框。
     */
    public final void ensureDistributed(final ReadPlanData.ReadPlan plan) {
        if (TextUtils.isEmpty(plan.getLogId()) || TextUtils.equals(plan.getLogId(), "0")) {
            distributeReadPlan(plan, new HttpCallback<DistributeReadPlanTask>() {

                @Override
                public void onSuccess(DistributeReadPlanTask task) {
                    plan.updateData(task);
                }
            });
        }
    }

    /**
     * 尝试领取奖励，主动请求一次logIdList。
     */
    public void claimRewards() {
        // Passes the first plan as the plan argument; requestCheckList uses it only when no reward
        // is found, and always resets its startUploaded.
        List<String> claimList = findCompleteList();
        if (!claimList.isEmpty()) {
            checkCall = requestCheckList(getContext(), adapter.getPlan(0), claimList, true);
        }
    }

    /**
     * 易看场景下有可领取的奖励时先领取，否则刷新当前激活项。
     */
    public void tryClaimRewards() {
        // Claims only in the easily flow when something is claimable. The flag makes the check
        // refresh the active row if it finds no reward or fails.
        if (isFromEasily && !CollectionUtils.isEmpty(findCompleteList())) {
            pendingRefresh.set(true);
            claimRewards();
        } else {
            adapter.refreshActive();
        }
    }

    /**
     * 读取参数并初始化变量。
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments with the landing page details. get(0) also requires at least one
        // plan.
        landingPageDetails = getArguments().getParcelable("extra_landing_page_details");
        isFromEasily = getArguments().getBoolean("extra_from_easily", false);
        advertDetails = landingPageDetails.getAdvertDetails();
        readPlanData = landingPageDetails.getAdvertTypeConfig().getReadPlanData();
        // naturalLogic is true when the ad's isNew value is not 1. hasReadLogic is true when the
        // first plan already has read times above zero.
        boolean naturalLogic = advertDetails.getAdvertTypeData().getIsNew() != 1,
                hasReadLogic = readPlanData.getReadPlan().get(0).getTotalReadTimes() > 0;
        canShowReward = canShowReward && (naturalLogic || hasReadLogic);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.xlx_voice_fragment_read_paper_list,container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a check still running so its callback does not touch the dialog or adapter after
        // destruction.
        if (checkCall != null && !checkCall.isCanceled()) {
            checkCall.cancel();
            checkCall = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops a scheduled check while the fragment is not visible; onResume runs its own check
        // when the user comes back.
        cancelDelayedCheck();
    }

    /**
     * Inner class, so row clicks can reach the fragment's request methods and state such as
     * rewardPending.
     */
    public class PlanAdapter extends RecyclerView.Adapter<CommonViewHolder> {

        public List<ReadPlanData.ReadPlan> dataList;
        /**
         * Order of the active plan, or -1 when no plan is active.
         */
        public int activeOrder = -1;
        public Context context;
        public final LayoutInflater inflater;
        public Lifecycle lifecycle;

        public PlanAdapter(Context context,Lifecycle lifecycle) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.lifecycle = lifecycle;
        }

        @Override
        public int getItemViewType(int position) {
            // View type 1 marks the active row, which uses the progress layout; every other row is
            // type 0.
            return dataList.get(position).getOrder() == activeOrder ? 1 : 0;
        }

        /**
         * Linear search by order; returns null when no plan has activeOrder.
         */
        public ReadPlanData.ReadPlan getActivePlan() {
            for (ReadPlanData.ReadPlan plan : dataList) {
                if (plan.getOrder() == activeOrder) {
                    return plan;
                }
            }
            return null;
        }

        public ReadPlanData.ReadPlan getPlan(int index) {
            return dataList.get(index);
        }

        @Override
        public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CommonViewHolder viewHolder;
            // The gesture hint starts when the holder is created, not on each bind.
            if (viewType == 1) {
                viewHolder = new CommonViewHolder(inflater.inflate(R.layout.xlx_voice_item_read_paper_progress, parent, false));
                GestureHintAnimation.start(viewHolder.getView(R.id.xlx_voice_iv_gesture));
            } else {
                viewHolder = new CommonViewHolder(inflater.inflate(R.layout.xlx_voice_item_read_paper_normal, parent, false));
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final CommonViewHolder holder, int position) {
            ReadPlanData.ReadPlan itemData = dataList.get(position);
            // Records the status shown at this bind, so PlanDiffCallback can tell whether the
            // status changed since the row was last drawn.
            itemData.setOldStatus(itemData.getStatus());

            AdReward reward = RewardUtils.toAdReward(itemData.getReward());
            holder.setText(R.id.xlx_voice_tv_reward_count, "+" + reward.getFormatRewardCount())
                    .setText(R.id.xlx_voice_tv_reward_name, reward.getRewardName());
            holder.getView(R.id.xlx_voice_layout_flag).setBackgroundColor(Color.parseColor(isFromEasily ? "#FFFFFF" : "#F6F6F6"));
            // Row labels use the row position plus one, e.g. position 0 gives 1.
            holder.setText(R.id.xlx_voice_tv_reward_num,String.format("奖励%s", NumberUtils.format(String.valueOf(position+1))));

            switch (getItemViewType(position)) {
                case 0: {
                    holder.setText(R.id.xlx_voice_tv_num,String.valueOf(position+1))
                            .setVisible(R.id.xlx_voice_iv_status, itemData.isComplete())
                            .setText(R.id.xlx_voice_tv_require, itemData.getTitle())
                            .getView(R.id.xlx_voice_layout_task)
                            .setBackgroundResource(isFromEasily ? R.drawable.xlx_voice_bg_read_paper_normal_easily : R.drawable.xlx_voice_bg_read_paper_normal);
                } break;
                case 1: {
                    // 进度
                    Spanned spans = Html.fromHtml(String.format("<font color='#FF7800'>%d</font>/%d", itemData.getReadPlanSuccessCountTimes(), itemData.getReadPlanCountTimes()));

                    // 标题中的高亮文字
                    String title = itemData.getTitle();
                    // One highlight only, and only its first occurrence gets a span. For title
                    // "Read 3 articles" and highlight "3", the span covers 5 to 6.
                    List<String> highlightList = Collections.singletonList(itemData.getHighlight());
                    SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
                    if (title != null) {
                        titleBuilder.append(title);
                        for (String highlight : highlightList) {
                            int start = title.indexOf(highlight);
                            if (start >= 0 && highlight.length() + start <= title.length()) {
                                titleBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7800")), start,
                                        highlight.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }

                    holder.setText(R.id.xlx_voice_tv_require, titleBuilder)
                            .setText(R.id.xlx_voice_tv_confirm, itemData.getButton())
                            .setText(R.id.xlx_voice_tv_read_count, spans)
                            .setText(R.id.xlx_voice_tv_tip,Html.fromHtml("继续阅读<font color='#FFE034'>领奖</font>"))
                            .setGone(R.id.xlx_voice_pb_read_count, itemData.getReadPlanCountTimes() < 2)
                            .setGone(R.id.xlx_voice_tv_read_count, itemData.getReadPlanCountTimes() < 2);

                    ProgressBar pb = holder.getView(R.id.xlx_voice_pb_read_count);
                    // Percentage of reads done, truncated; 2 of 5 gives 40.
                    pb.setProgress((int) (itemData.getReadPlanSuccessCountTimes() * 100F / itemData.getReadPlanCountTimes()));

                    TextView confirmTV = holder.getView(R.id.xlx_voice_tv_confirm);
                    confirmTV.setOnClickListener(new PlanConfirmListener(this, itemData, confirmTV));

                    TextView notReadBtn = holder.getView(R.id.xlx_voice_tv_can_not_read);
                    ToastUtils.underline(notReadBtn);
                    notReadBtn.setOnClickListener(new CannotReadListener(this, itemData));

                    View.OnClickListener videoListener = new VideoClickListener(this);
                    holder.getView(R.id.xlx_voice_iv_video).setOnClickListener(videoListener);
                    holder.getView(R.id.xlx_voice_tv_video).setOnClickListener(videoListener);

                    // 自动领取提示及倒计时
                    if(itemData.getAutoTaskFlag().getAndSet(false)){
                        holder.setVisible(R.id.xlx_voice_tv_tip,true);
                        LifecycleCountDownTimer timer = new AutoTaskTimer(this, lifecycle, 4000L, confirmTV, itemData, holder);
                        timer.start();
                        confirmTV.setTag(timer);
                    }

                    // 任务失败效果
                    if (itemData.getFailureAnimationFlag().getAndSet(false)) {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(confirmTV, "translationX", 0, 10);
                        animator.setInterpolator(new CycleInterpolator(2f));
                        animator.setDuration(1000L);
                        animator.start();
                    }

                }
            }
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * Every click cancels the scheduled check and asks the server again for the plan's task,
         * even when the plan already has a log id. The callback depends on whether a reward is
         * still pending.
         */
        public final void handlePlanClick(ReadPlanData.ReadPlan plan) {
            cancelDelayedCheck();

            if (rewardPending) {
                PendingOpenCallback openCallback = new PendingOpenCallback(ReadPaperFragment.this, context, plan);
                distributeReadPlan(plan, new ClaimCallback(ReadPaperFragment.this, plan, openCallback));
            } else {
                distributeReadPlan(plan, new PlanClickCallback(ReadPaperFragment.this, context, plan));
            }
        }

        /**
         * Acts as a click on the active plan, and does nothing when no plan is active.
         */
        public void refreshActive() {
            if (adapter.getActivePlan() != null) {
                handlePlanClick(adapter.getActivePlan());
            }
        }

    }

    /**
     * Lets DiffUtil treat a row that gains or loses active status as a different item. That gives
     * it a remove and insert with the 400 ms animations rather than a plain rebind.
     */
    public static class PlanDiffCallback extends DiffUtil.Callback {

        public List<ReadPlanData.ReadPlan> oldList;
        public List<ReadPlanData.ReadPlan> newList;

        public int oldActiveOrder;
        public int newActiveOrder;

        public PlanDiffCallback(List<ReadPlanData.ReadPlan> oldList, List<ReadPlanData.ReadPlan> newList, int oldActiveOrder, int newActiveOrder) {
            this.oldList = oldList;
            this.newList = newList;
            this.oldActiveOrder = oldActiveOrder;
            this.newActiveOrder = newActiveOrder;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            boolean equal = oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
            // For the same instance, equality cannot show a change, so the status recorded at the
            // last bind is compared with the current one.
            if (equal && oldList.get(oldItemPosition) == newList.get(newItemPosition)) {
                // 同一对象时，比较绑定时记录的旧状态与当前状态。
                return oldList.get(oldItemPosition).getOldStatus() == oldList.get(oldItemPosition).getStatus();
            }
            return equal;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            ReadPlanData.ReadPlan o = oldList.get(oldItemPosition);
            ReadPlanData.ReadPlan n = newList.get(newItemPosition);
            // Same log id and same active status before and after; a plan becoming active
            // therefore counts as a new item.
            return TextUtils.equals(o.getLogId(), n.getLogId()) && (o.getOrder() == oldActiveOrder) == (n.getOrder() == newActiveOrder);
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }
    }
}
