/*
 * Kind of purchase; PurchaseHandler sends its name as the buytype parameter.
 */
package com.zalnera.androidphone.utils;

/**
 * 买的是什么：会员、单片、打赏、P 币。
 */
public enum BuyType {
    VIP, SINGLE_MOVIE, REWARD, P_MOENY
}
