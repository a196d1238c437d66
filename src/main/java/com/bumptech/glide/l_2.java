/*
 * Mutable bundle of collaborators and settings: pools, a resource cache, three executors, an
 * engine, factories and a listener list start null until assigned, while m, a and b are created
 * with each instance and l starts at 4.
 */
package com.bumptech.glide;

import app.ui.chips.SizeCalculator;

import f7.LoadEngine;

import g7.BufferPool;
import g7.ImagePool;

import h7.ResourceCache;

import i7.WorkExecutor;

import java.util.List;

import app.holder.OptionsFactory;

import app.collection.SparseMap;

import s1.MonitorFactory;

import s7.ManagerFactory;

import u6.PlayerHost;

public final class l_2 {
    public BufferPool e;
    public MonitorFactory k;
    public WorkExecutor g;
    public PlayerHost i;
    public WorkExecutor h;
    public WorkExecutor o;
    public LoadEngine c;
    public ImagePool d;
    public ResourceCache f;
    public SizeCalculator j;
    public ManagerFactory n;
    public List p;
    public final OptionsFactory m = new OptionsFactory(19);
    public final SparseMap a = new SparseMap(0);
    public final n_2 b = new n_2(0);
    public int l = 4;
}
