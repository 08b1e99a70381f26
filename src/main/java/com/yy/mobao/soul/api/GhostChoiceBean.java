package com.yy.mobao.soul.api;

/**
 * The answer to a woman's choice of a soul label.
 */
public class GhostChoiceBean {
}
