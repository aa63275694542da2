/*
 * Keeps a fixed-capacity rolling window of the most recent values, together with a running sum, so
 * the mean costs no scan while max, min and percentile read the whole window. add writes at a
 * circular index: it appends until the list reaches capacity, then overwrites the oldest entry.
 */
package com.mitetia.sdk.common.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class DescriptiveStatistics extends ArrayList<Double> {

    private int capacity = 0;
    private int index = 0;
    private double sum = 0;

    public DescriptiveStatistics(int capacity){
        super(capacity);
        this.capacity = capacity;
    }

    @Override
    public boolean add(Double toAdd){

        if(this.size() < capacity){
            // While the list is filling, index equals size, so this insert is an append.
            super.add(index, toAdd);
            sum += toAdd;
        }else{
            // With capacity 3 holding 1, 2, 3 (sum 6), adding 4 replaces the 1 at index 0, giving
            // a sum of 6 - 1 + 4 = 9.
            sum -= this.get(index);
            sum += toAdd;
            super.set(index, toAdd);
        }
        index++;
        if(index >= capacity) index = 0;
        return true;
    }

    public void addValue(double dVal){
        this.add(dVal);
    }

    public void addValue(Integer iVal){
        this.add((double)iVal);
    }

    public double getMax(){
        // Collections.max and min throw NoSuchElementException on an empty window, whereas getMean
        // returns 0 in that case.
        return Collections.max(this);
    }

    public double getMean(){
        if(this.isEmpty()){
            return 0;
        }
        return this.sum/(double)this.size();
    }

    public double getMin(){
        return Collections.min(this);
    }

    public double getN(){
        return (double)this.size();
    }

    public double getPercentile(int quantile){
        // Only quantiles from 1 to 100 are accepted.
        if(quantile > 100 || quantile <= 0) throw new IllegalArgumentException("invalid quantile value: " + quantile);

        double result = Double.NaN;
        if(this.size() == 0) return result;
        if(this.size() == 1) return this.get(0);

        double[] somePrimitive = new double[this.size()];

        for( int i = 0; i < this.size(); i++){
            somePrimitive[i] = this.get(i);
        }

        Arrays.sort(somePrimitive);

        double n = somePrimitive.length;
        // The rank is p(n+1)/100 with linear interpolation. For 10, 20, 30, 40 at p = 50, pos is
        // 2.5, so the result is 20 + 0.5 × 10 = 25. At p = 10, pos is 0.5, so the minimum 10 is
        // returned; at p = 90, pos is 4.5, so the maximum 40 is returned.
        double pos = (double)quantile * (n + 1)  / (double)100;
        double fpos = Math.floor(pos);
        int intPos = (int)fpos;
        double dif = pos - fpos;

        if (pos < 1) {
            return somePrimitive[0];
        }
        if (pos >= n) {
            return somePrimitive[somePrimitive.length - 1];
        }
        double lower = somePrimitive[intPos - 1];
        double upper = somePrimitive[intPos];
        return lower + dif * (upper - lower);
    }
}
