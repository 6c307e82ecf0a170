package com.renrevel.person.entities;

/**
 * 关注/粉丝中的商场（分会）项
 */
public class BranchListBean {
}
