/*
 * Shared Observable that mirrors registrations in its own list and lets any caller broadcast a
 * change with notifyALLL.
 */
package com.hf.hfcontrol.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class BleobServer extends Observable{
    public static BleobServer instance = new BleobServer();
    private List<Observer> observers = new ArrayList<Observer>();
    public static BleobServer getInstance(){
        return instance;
    }
    @Override
    public void addObserver(Observer observer) {
        super.addObserver(observer);
        observers.add(observer);
    }

    @Override
    public synchronized void deleteObserver(Observer observer) {
        super.deleteObserver(observer);
        // removeAll drops every copy, since addObserver appends duplicates to this list even
        // though the base class keeps one.
        observers.removeAll(Collections.singleton(observer));
    }

    public void notifyALLL(){
        setChanged();
        // setChanged must come first, because Observable ignores notifyObservers otherwise.
        notifyObservers();
    }
}
