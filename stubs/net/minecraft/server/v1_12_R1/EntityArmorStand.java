// Stand-in of the Minecraft server.
package net.minecraft.server.v1_12_R1;

/**
 * Its reference-typed fields run as on a 1.12 server: the six default poses, then the watched
 * flags and the poses of the head, body, left arm and right arm (the eleventh).
 */
public class EntityArmorStand extends EntityLiving {

    private static final Vector3f DEFAULT_HEAD_POSE = new Vector3f(0, 0, 0);
    private static final Vector3f DEFAULT_BODY_POSE = new Vector3f(0, 0, 0);
    private static final Vector3f DEFAULT_LEFT_ARM_POSE = new Vector3f(-10, 0, -10);
    private static final Vector3f DEFAULT_RIGHT_ARM_POSE = new Vector3f(-15, 0, 10);
    private static final Vector3f DEFAULT_LEFT_LEG_POSE = new Vector3f(-1, 0, -1);
    private static final Vector3f DEFAULT_RIGHT_LEG_POSE = new Vector3f(1, 0, 1);
    public static final DataWatcherObject<Byte> FLAGS = new DataWatcherObject<>(11);
    public static final DataWatcherObject<Vector3f> HEAD_POSE = new DataWatcherObject<>(12);
    public static final DataWatcherObject<Vector3f> BODY_POSE = new DataWatcherObject<>(13);
    public static final DataWatcherObject<Vector3f> LEFT_ARM_POSE = new DataWatcherObject<>(14);
    public static final DataWatcherObject<Vector3f> RIGHT_ARM_POSE = new DataWatcherObject<>(15);

    private boolean arms, marker;

    public EntityArmorStand(World world) {
        super(world);
    }

    public void setArms(boolean arms) {
        this.arms = arms;
    }

    public void setMarker(boolean marker) {
        this.marker = marker;
    }

    /**
     * Nothing equips the stand on the server side, so every slot holds air.
     */
    public ItemStack getEquipment(EnumItemSlot slot) {
        return new ItemStack("air");
    }
}
