package com.solreza.app.bean;

/** A site's answer for a list, a detail or a search: the bean that the video screens read. */
public class Result {
}
