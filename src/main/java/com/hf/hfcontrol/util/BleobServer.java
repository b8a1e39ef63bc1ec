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
    public void addObserver(Observer paramObserver) {
        // Each observer is kept both in Observable and in the local list.
        super.addObserver(paramObserver);
        observers.add(paramObserver);
    }

    @Override
    public synchronized void deleteObserver(Observer paramObserver) {
        super.deleteObserver(paramObserver);
        observers.removeAll(Collections.singleton(paramObserver));
    }

    public void notifyALLL(){
        // Observable.notifyObservers does nothing unless setChanged was called first.
        setChanged();
        notifyObservers();
    }
}
