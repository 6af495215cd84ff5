/*
 * Moves N64 settings between native code and a saved list of named copies. The static n64data
 * buffers one native read of data and CRC. The file methods build entries from fresh native reads,
 * edit the shared Const.n64DataAdvances list, then save the whole list through DataSP. Only
 * createfile creates the list when it is null, so getN64DataObject normally runs first.
 */
package com.torlarel.advanceandroidv2.mode.structure;

import android.util.Log;

import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.DataSP;

import java.util.ArrayList;

public class S_N64Data {
    public static N64DataAdvance n64data = new N64DataAdvance();

    /**
     * Refreshes only the CRC; call getData as well so that the data and CRC come from the same
     * native state.
     */
    static public void getCRC() {
        n64data.crc = getN64DataCrc();
    }

    static public void getData() {
        n64data.data = getN64Data();
    }

    /**
     * Sends whatever the shared buffer holds, so getData or a direct assignment must come first.
     */
    static public void setData() {
        setN64Data(n64data.data);
    }

    static public void resetData() {
        resetN64Data();
    }

    static public void copyPlatFile(N64DataAdvance data, String name) {
        N64DataAdvance nn = new N64DataAdvance();
        nn.setname(name);
        nn.setData(data.getData());
        nn.setCrc(data.getCrc());
        Const.n64DataAdvances.add(nn);
        DataSP.saveN64Object(Const.n64DataAdvances);
    }

    /**
     * Const.file must be a valid index into the list.
     */
    static public void renamePlatFile(String name) {
        Const.n64DataAdvances.get(Const.file).setname(name);
        DataSP.saveN64Object(Const.n64DataAdvances);
    }

    static public boolean createfile(String name) {
        N64DataAdvance n64DataAdvance = new N64DataAdvance();
        n64DataAdvance.setname(name);
        n64DataAdvance.setData(getN64Data());
        n64DataAdvance.setCrc(getN64DataCrc());
        Log.d("S_N64Data","名称：" + n64DataAdvance.name);
        if (Const.n64DataAdvances == null) {
            Const.n64DataAdvances = new ArrayList<N64DataAdvance>();
            Const.n64DataAdvances.add(n64DataAdvance);
            return DataSP.saveN64Object(Const.n64DataAdvances);
        } else {
            Const.n64DataAdvances.add(n64DataAdvance);
            return DataSP.saveN64Object(Const.n64DataAdvances);
        }
    }

    static public boolean coverfile(int file) {
        N64DataAdvance n64DataAdvance = new N64DataAdvance();
        n64DataAdvance.setname(Const.n64DataAdvances.get(file).getname());
        n64DataAdvance.setData(getN64Data());
        n64DataAdvance.setCrc(getN64DataCrc());
        Log.d("S_N64Data","名称：" + n64DataAdvance.name);
        // Removing and then adding moves the rewritten entry to the end: with three entries,
        // covering index 0 leaves old entries 1 and 2 at indices 0 and 1 and the new one at 2.
        Const.n64DataAdvances.remove(file);
        Const.n64DataAdvances.add(n64DataAdvance);
        return DataSP.saveN64Object(Const.n64DataAdvances);
    }

    static public boolean coverfilename(String name) {
        N64DataAdvance n64DataAdvance = new N64DataAdvance();
        n64DataAdvance.setname(name);
        n64DataAdvance.setData(getN64Data());
        n64DataAdvance.setCrc(getN64DataCrc());
        Log.d("S_N64Data","名称：" + n64DataAdvance.name);
        // Stays -1 when no name matches, which makes the method return false without saving; only
        // the first match is replaced.
        int file = -1;
        for(int i = 0; i < Const.n64DataAdvances.size(); i++) {
            if(Const.n64DataAdvances.get(i).name.equals(name)){
                file = i;
                break;
            }
        }
        if(file != -1) {
            Const.n64DataAdvances.remove(file);
            Const.n64DataAdvances.add(n64DataAdvance);
            return DataSP.saveN64Object(Const.n64DataAdvances);
        }
        return false;
    }

    static public void getN64DataObject() {
        Const.n64DataAdvances = DataSP.getN64Object();
    }

    /**
     * Native methods; their library must be loaded before any call, or the JVM throws
     * UnsatisfiedLinkError.
     */
    native static public byte[] getN64Data();
    native static public int[] getN64DataCrc();
    native static public void setN64Data(byte[] data);
    native static public void resetN64Data();
}
