/*
 * Holds one owner's counts of fire, failure and isolation entries together with the owner's name
 * and code, set in the constructor and changeable through setters. Two static lists, shared by
 * every caller in the process, give a place to collect instances; mOriginDatalist is created by
 * the static block when the class loads, and list by its own field initializer.
 */
package com.jalvizo.ctl.firecontrol.bean;

import java.util.ArrayList;
import java.util.List;

public class UnitFireAlarmList2
{

    public UnitFireAlarmList2(int fireCounts, int failureCounts, int isolationCounts, String ownerName, String ownerCode)
    {
        this.fireCounts = fireCounts;
        this.failureCounts = failureCounts;
        this.isolationCounts = isolationCounts;
        this.ownerName = ownerName;
        this.ownerCode = ownerCode;
    }
    
    public int getFireCounts()
    {
        return fireCounts;
    }
    
    public void setFireCounts(int fireCounts)
    {
        this.fireCounts = fireCounts;
    }
    
    public int getFailureCounts()
    {
        return failureCounts;
    }
    
    public void setFailureCounts(int failureCounts)
    {
        this.failureCounts = failureCounts;
    }
    
    public int getIsolationCounts()
    {
        return isolationCounts;
    }
    
    public void setIsolationCounts(int isolationCounts)
    {
        this.isolationCounts = isolationCounts;
    }
    
    public String getOwnerName()
    {
        return ownerName;
    }
    
    public void setOwnerName(String ownerName)
    {
        this.ownerName = ownerName;
    }
    
    public String getOwnerCode()
    {
        return ownerCode;
    }
    
    public void setOwnerCode(String ownerCode)
    {
        this.ownerCode = ownerCode;
    }
    
    /**
     * Public and not final, so any class can replace it; it holds the list made in the static
     * block below only until something reassigns it.
     */
    public static ArrayList<UnitFireAlarmList2> mOriginDatalist;
    public static List<UnitFireAlarmList2> list = new ArrayList<UnitFireAlarmList2>();

	static{
		mOriginDatalist = new ArrayList<UnitFireAlarmList2>();
		}
    /**
     * These fields have package access, so classes in this package can read or write them directly
     * without the getters and setters.
     */
    int fireCounts, failureCounts, isolationCounts;
    String ownerName;
    String ownerCode;
	
}
