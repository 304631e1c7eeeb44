package com.DralaRen;

import android.view.ViewGroup;

/**
 * Represents one question shown on screen. Answerers treat a null result, or one that is too
 * short, as unanswered.
 */
public interface Question {
    /**
     * getView()로 얻은 객체가 실제로 어떤 값을 담고 있는지에 대한 명세
     * @return You can get Nth result from Integer Array
     */
    public Integer[] getResult();

    /**
     * 이 문항의 컨텐츠를 화면 상에 나타내기 위한 View를 제공한다.
     * 만약 문항과 답변이 복잡하다면 복잡한 만큼 Layout을 짜야할 것이다.
     * @return ViewGroup
     */
    public ViewGroup getView();

    /**
     * 답변이 setting되었을 때 발생
     *
     */
    void setOnValueChangeListener(OnValueChangeListener onValueChangeListener);

    public interface OnValueChangeListener{
        void onValueChange();
    }
}
