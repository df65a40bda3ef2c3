package com.ncapdevi.fragnav;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the FragNav library's FragNavController, which no registry serves. It keeps one
 * fragment stack per tab in one container: each tab's root comes from the RootFragmentListener the
 * first time the tab is shown, hidden tabs keep their stacks (detached fragments), every transaction
 * is reported to the TransactionListener, and the stacks are restored from the saved state.
 */
public class FragNavController {
    private static final String KEY_CURRENT_TAB = "fragnav_current_tab";
    private static final String KEY_TAG_COUNTER = "fragnav_tag_counter";
    private static final String KEY_STACK = "fragnav_stack_";

    private final FragmentManager fragmentManager;
    private final int containerId;
    private final RootFragmentListener rootFragmentListener;
    private final List<ArrayList<String>> stacks = new ArrayList<>();
    private TransactionListener transactionListener;
    private int currentTab = -1;
    private int tagCounter;

    public FragNavController(Bundle savedInstanceState, FragmentManager fragmentManager, int containerId,
                             RootFragmentListener rootFragmentListener, int numberOfTabs, int startIndex) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.rootFragmentListener = rootFragmentListener;
        for (int i = 0; i < numberOfTabs; i++) {
            stacks.add(new ArrayList<String>());
        }
        if (!restore(savedInstanceState)) {
            switchTab(startIndex);
        }
    }

    public void setTransactionListener(TransactionListener transactionListener) {
        this.transactionListener = transactionListener;
    }

    /** Shows the top of the tab's stack, creating the tab's root the first time. */
    public void switchTab(int index) {
        if (index < 0 || index >= stacks.size()) {
            throw new IndexOutOfBoundsException("No tab at index " + index);
        }
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        detachCurrent(transaction);
        currentTab = index;
        Fragment top = getCurrentFrag();
        if (top != null) {
            transaction.attach(top);
        } else {
            stacks.get(index).clear();
            Fragment root = rootFragmentListener.getRootFragment(index);
            if (root == null) {
                throw new IllegalStateException("No root fragment for tab " + index);
            }
            add(transaction, root);
        }
        commit(transaction);
        if (transactionListener != null) {
            transactionListener.onTabTransaction(getCurrentFrag(), index);
        }
    }

    public void pushFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        detachCurrent(transaction);
        add(transaction, fragment);
        commit(transaction);
        notifyFragmentTransaction();
    }

    /** Removes the top fragment of the current tab; a tab's root stays. */
    public void popFragment() {
        // Returns silently on a tab's root, leaving the stack and the listener untouched. The
        // FragNav library's popFragment throws UnsupportedOperationException when asked to pop the
        // root.
        if (isRootFragment()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        removeTop(transaction);
        attachTop(transaction);
        commit(transaction);
        notifyFragmentTransaction();
    }

    /** Pops the current tab back to its root. */
    public void clearStack() {
        if (isRootFragment()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        while (!isRootFragment()) {
            removeTop(transaction);
        }
        attachTop(transaction);
        commit(transaction);
        notifyFragmentTransaction();
    }

    public Fragment getCurrentFrag() {
        if (currentTab < 0) {
            return null;
        }
        List<String> stack = stacks.get(currentTab);
        return stack.isEmpty() ? null : fragmentManager.findFragmentByTag(stack.get(stack.size() - 1));
    }

    public boolean isRootFragment() {
        return currentTab < 0 || stacks.get(currentTab).size() <= 1;
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            return;
        }
        outState.putInt(KEY_CURRENT_TAB, currentTab);
        outState.putInt(KEY_TAG_COUNTER, tagCounter);
        for (int i = 0; i < stacks.size(); i++) {
            outState.putStringArrayList(KEY_STACK + i, stacks.get(i));
        }
    }

    // The fragment manager restores the fragments themselves; this restores which tag sits where.
    private boolean restore(Bundle savedInstanceState) {
        if (savedInstanceState == null || !savedInstanceState.containsKey(KEY_CURRENT_TAB)) {
            return false;
        }
        currentTab = savedInstanceState.getInt(KEY_CURRENT_TAB);
        tagCounter = savedInstanceState.getInt(KEY_TAG_COUNTER);
        for (int i = 0; i < stacks.size(); i++) {
            ArrayList<String> saved = savedInstanceState.getStringArrayList(KEY_STACK + i);
            if (saved != null) {
                stacks.get(i).addAll(saved);
            }
        }
        return currentTab >= 0 && currentTab < stacks.size();
    }

    private void add(FragmentTransaction transaction, Fragment fragment) {
        String tag = "fragnav_" + currentTab + "_" + tagCounter++;
        transaction.add(containerId, fragment, tag);
        stacks.get(currentTab).add(tag);
    }

    private void detachCurrent(FragmentTransaction transaction) {
        Fragment current = getCurrentFrag();
        if (current != null) {
            transaction.detach(current);
        }
    }

    private void removeTop(FragmentTransaction transaction) {
        Fragment top = getCurrentFrag();
        if (top != null) {
            transaction.remove(top);
        }
        List<String> stack = stacks.get(currentTab);
        stack.remove(stack.size() - 1);
    }

    private void attachTop(FragmentTransaction transaction) {
        Fragment top = getCurrentFrag();
        if (top != null) {
            transaction.attach(top);
        }
    }

    private void commit(FragmentTransaction transaction) {
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    private void notifyFragmentTransaction() {
        if (transactionListener != null) {
            transactionListener.onFragmentTransaction(getCurrentFrag());
        }
    }

    public interface RootFragmentListener {
        Fragment getRootFragment(int index);
    }

    public interface TransactionListener {
        void onTabTransaction(Fragment fragment, int index);

        void onFragmentTransaction(Fragment fragment);
    }
}
