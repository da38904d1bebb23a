/*
 * Stand-in for the maker's MVP framework com.frame.zxmvp, which can't be had here:
 * written from the app's calls, with only the members it uses.
 */
package com.frame.zxmvp.base;

import com.frame.zxmvp.http.AppDelegate;
import com.frame.zxmvp.integration.IRepositoryManager;

/** A screen's model; its repository manager comes from the app component. */
public class BaseModel {
    protected IRepositoryManager mRepositoryManager = AppDelegate.getAppComponent().repositoryManager();
}
