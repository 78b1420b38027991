/*
 * Version helpers for 1.8 server internals. is1_8 inspects the server version string, and the
 * other two methods branch on its revision digit to the matching v1_8_R1, R2 or R3 classes.
 * setMarker hands a fresh NBT compound to the stand's c method, sets its Marker boolean, then
 * hands it to f. setDataWatcher writes an angle as a Vector3f into data watcher index 14. Handles
 * are typed as Object so one signature serves all three revisions.
 */
package fr.elvatia.realcigaret.utils;

import net.minecraft.server.v1_8_R1.DataWatcher;
import net.minecraft.server.v1_8_R1.EntityArmorStand;
import net.minecraft.server.v1_8_R1.NBTTagCompound;
import net.minecraft.server.v1_8_R1.Vector3f;

import org.bukkit.util.EulerAngle;

public class UtilVersion {


    public static boolean is1_8() {
        // The check depends on the version string layout: for a string shaped like v1_8_R3, index
        // 3 is the minor digit 8.
        if(Reflection.getServerVersion().charAt(3) == '8') {
            return true;
        }
        return false;
    }

    public static void setMarker(Object entity, boolean marker) {
        // Index 6 is the revision digit in a string shaped like v1_8_R2. Any other digit matches
        // no case, so the entity is left unchanged.
        switch (Reflection.getServerVersion().charAt(6)) {
            case '1':
                EntityArmorStand armorStand = (EntityArmorStand) entity;
                NBTTagCompound tag = new NBTTagCompound();
                armorStand.c(tag);
                tag.setBoolean("Marker", marker);
                armorStand.f(tag);
                break;
            case '2':
                net.minecraft.server.v1_8_R2.EntityArmorStand armorStand2 = (net.minecraft.server.v1_8_R2.EntityArmorStand) entity;
                net.minecraft.server.v1_8_R2.NBTTagCompound tag2 = new net.minecraft.server.v1_8_R2.NBTTagCompound();
                armorStand2.c(tag2);
                tag2.setBoolean("Marker", marker);
                armorStand2.f(tag2);
                break;
            case '3':
                net.minecraft.server.v1_8_R3.EntityArmorStand armorStand3 = (net.minecraft.server.v1_8_R3.EntityArmorStand) entity;
                net.minecraft.server.v1_8_R3.NBTTagCompound tag3 = new net.minecraft.server.v1_8_R3.NBTTagCompound();
                armorStand3.c(tag3);
                tag3.setBoolean("Marker", marker);
                armorStand3.f(tag3);
                break;
        }
    }


    public static void setDataWatcher(Object dataWatcher, EulerAngle angle) {
        // The same revision dispatch applies here. The angle's double components are narrowed to
        // floats for Vector3f, and unmatched revisions leave the watcher untouched.
        switch (Reflection.getServerVersion().charAt(6)) {
            case '1':
                ((DataWatcher) dataWatcher).a(14, new Vector3f((float) angle.getX(), (float) angle.getY(), (float) angle.getZ()));
                break;
            case '2':
                ((net.minecraft.server.v1_8_R2.DataWatcher) dataWatcher).a(14, new net.minecraft.server.v1_8_R2.Vector3f((float) angle.getX(), (float) angle.getY(), (float) angle.getZ()));
                break;
            case '3':
                ((net.minecraft.server.v1_8_R3.DataWatcher) dataWatcher).a(14, new net.minecraft.server.v1_8_R3.Vector3f((float) angle.getX(), (float) angle.getY(), (float) angle.getZ()));
                break;
        }
    }

}
