/*
 * Shows an invisible armor stand holding a torch beside a player. It builds server-internal entity
 * objects through reflection and sends spawn, metadata, equipment, teleport and look packets
 * straight to player connections, so the stand exists only as packets. Static invokers are
 * resolved once when the class loads. The constructor picks the equipment packet shape for 1.8 or
 * for newer servers. setCigaret must run before teleportCigaret, setEquip or the display methods,
 * since it creates the entity, its id and the cached packets.
 */
package fr.elvatia.realcigaret.cigaret;

import fr.elvatia.realcigaret.utils.Reflection;
import fr.elvatia.realcigaret.utils.UtilVersion;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class Cigaret {

    /**
     * Vertical offset in blocks above the owner's feet. setCigaret replaces it with the owner's
     * custom height only after its packets are sent, so the first spawn uses the previous value
     * (initially 0.5).
     */
    private float height = 0.5f;

    private Player owner;
    private CigaretPlayer cp;
    /**
     * The reflected armor stand object; it stays null until setCigaret, and teleportCigaret does
     * nothing while it is null.
     */
    private Object cigaret;
    /**
     * Entity id copied from the armor stand and reused in the metadata, equipment, look and
     * destroy packets.
     */
    private int id;

    /**
     * Records the empty flag from the last setEquip call.
     */
    private boolean hided = false;

    private static Class<?> armorstand = Reflection.getMinecraftClass("EntityArmorStand");
    private static Class<?> vector = Reflection.getMinecraftClass("Vector3f");

    private static Reflection.ConstructorInvoker entityArmorStand = Reflection.getConstructor(armorstand, Reflection.getMinecraftClass("World"));
    private static Reflection.MethodInvoker getWorldHandle = Reflection.getMethod(Reflection.getCraftBukkitClass("CraftWorld"),"getHandle");

    //setLocation
    private static Reflection.MethodInvoker setPos =  Reflection.getMethod(Reflection.getClass("{nms}.Entity"),
                "setLocation", double.class, double.class, double.class, float.class, float.class);

    //DataWatcher
    private static Reflection.ConstructorInvoker dw = Reflection.getConstructor(Reflection.getMinecraftClass("DataWatcher"), Reflection.getClass("{nms}.Entity"));

    private static Reflection.MethodInvoker setArms = Reflection.getMethod(armorstand, "setArms", boolean.class);
    private static Reflection.MethodInvoker setInvisible = Reflection.getMethod(armorstand, "setInvisible", boolean.class);

    // Packet
    private static Reflection.ConstructorInvoker packetSpawnConstructor = Reflection.getConstructor(Reflection.getMinecraftClass("PacketPlayOutSpawnEntityLiving"),
            Reflection.getMinecraftClass("EntityLiving"));
    private static Reflection.ConstructorInvoker packetMetadataConstructor = Reflection.getConstructor(Reflection.getMinecraftClass("PacketPlayOutEntityMetadata"), int.class, Reflection.getMinecraftClass("DataWatcher"), boolean.class);

    /**
     * These statics are assigned in every constructor call, so each new Cigaret reassigns them
     * with the same lookups.
     */
    private static Reflection.ConstructorInvoker eq;
    private static Class<?> craftItemStack = Reflection.getClass("{obc}.inventory.CraftItemStack");
    private static Reflection.MethodInvoker item = Reflection.getMethod(craftItemStack, "asNMSCopy", ItemStack.class);

    private static Reflection.ConstructorInvoker packetDestroyConstructor =
            Reflection.getConstructor(Reflection.getClass("{nms}.PacketPlayOutEntityDestroy"));
    private  static Reflection.FieldAccessor<?> destroy =  Reflection.getField(Reflection.getClass("{nms}.PacketPlayOutEntityDestroy"), Object.class, 0);

    private static Reflection.ConstructorInvoker tp = Reflection.getConstructor(Reflection.getMinecraftClass("PacketPlayOutEntityTeleport") , Reflection.getMinecraftClass("Entity"));
    /**
     * The look packet takes the entity id, yaw and pitch as packed bytes, and an on-ground flag.
     */
    private static Reflection.ConstructorInvoker rot = Reflection.getConstructor(Reflection.getMinecraftClass("PacketPlayOutEntity$PacketPlayOutEntityLook"), int.class, byte.class, byte.class, boolean.class);

    private static Reflection.MethodInvoker enumSlot;
    private static Reflection.MethodInvoker mainHand;
    private static Object enumItemSlot_MAINHAND;

    /**
     * Per-instance lookups that sendPacket chains together: player handle, then its connection,
     * then sendPacket on it.
     */
    Reflection.MethodInvoker getPlayerHandle;
    Reflection.FieldAccessor<?> playerConnection;
    Reflection.MethodInvoker sendPacket;

    /**
     * Packets are built once in setCigaret and re-sent unchanged by displayCigaret.
     */
    Object spawn;
    Object meta;
    Object equip;
    /**
     * A single destroy packet per Cigaret; the hide methods overwrite its id array before each
     * send.
     */
    Object packetDestroy;


    /**
     * Only resolves lookups and gets or creates the owner's CigaretPlayer; nothing is spawned
     * until setCigaret.
     */
    public Cigaret(Player owner) {
        this.owner = owner;
        this.cp = CigaretPlayer.instance(owner);

        getPlayerHandle= Reflection.getMethod("{obc}.entity.CraftPlayer","getHandle");
        playerConnection = Reflection.getField("{nms}.EntityPlayer", "playerConnection", Object.class);
        sendPacket =  Reflection.getMethod("{nms}.PlayerConnection", "sendPacket", Object.class);
        packetDestroy = packetDestroyConstructor.invoke();



        // On 1.8 the equipment packet takes a numeric slot. Slot 0 is later passed where the newer
        // branch passes the main-hand enum.
        if(UtilVersion.is1_8()) {
            eq = Reflection.getConstructor(Reflection.getMinecraftClass("PacketPlayOutEntityEquipment"), int.class, int.class, Reflection.getMinecraftClass("ItemStack"));

            mainHand = Reflection.getTypedMethod(armorstand, "getEquipment", Reflection.getMinecraftClass("ItemStack"), int.class);
        } else {
            eq = Reflection.getConstructor(Reflection.getMinecraftClass("PacketPlayOutEntityEquipment"), int.class,
                    Reflection.getMinecraftClass("EnumItemSlot"), Reflection.getMinecraftClass("ItemStack"));
            enumSlot = Reflection.getMethod(Reflection.getMinecraftClass("EnumItemSlot"),"a", String.class);

            mainHand = Reflection.getMethod(armorstand, "getEquipment", Reflection.getMinecraftClass("EnumItemSlot"));
            // Gets the main-hand EnumItemSlot constant by calling its static method a with the
            // name "mainhand".
            enumItemSlot_MAINHAND = enumSlot.invoke(Reflection.getMinecraftClass("EnumItemSlot"), "mainhand");
        }
    }

    /**
     * Builds the stand in the owner's world at their position plus height. It sets marker, arms
     * and invisibility, writes the arm pose into a new DataWatcher, then sends spawn, metadata and
     * torch equipment to all online players. Last, it stores the custom height and links itself to
     * the CigaretPlayer as saved.
     */
    public void setCigaret() {
        cigaret = entityArmorStand.invoke(getWorldHandle.invoke(owner.getWorld()));

        id = (Integer) Reflection.getMethod(Reflection.getMinecraftClass("Entity"),"getId").invoke(cigaret);
        Location l = owner.getLocation();
        setPos.invoke(cigaret, l.getX(), l.getY() + height, l.getZ(), l.getYaw(), l.getPitch() );

        if(!UtilVersion.is1_8()) {
            // Newer than 1.8
            // ArmorStand.Marker
            Reflection.MethodInvoker setMarker = Reflection.getMethod(armorstand, "setMarker", boolean.class);
            setMarker.invoke(cigaret, true);
        } else {
            // Version 1.8.x
            UtilVersion.setMarker(cigaret, true);
        }

        setArms.invoke(cigaret, true);
        // Set invisible
        setInvisible.invoke(cigaret, true);

        Object d = dw.invoke(cigaret);
        // The radian pose (-0.2, 0, -0.8) becomes about (-11.46, 0, -45.84) degrees through toNMS
        // before it is stored.
        EulerAngle angle = toNMS(new EulerAngle(-0.2F, 0, -0.8F));
        if(UtilVersion.is1_8()) {
            UtilVersion.setDataWatcher(d,angle);
        } else {
            Reflection.MethodInvoker register = Reflection.getMethod(Reflection.getMinecraftClass("DataWatcher"),
                    "register",Reflection.getMinecraftClass("DataWatcherObject"), vector);
            // Register the arm pose: the DataWatcherObject is the armor stand field at index 0xA

            Reflection.FieldAccessor<Object> e = Reflection.getField(armorstand, Object.class, 10);
            // The DataWatcher key is read from the armor stand field at index 10, and the value is
            // a Vector3f built from the degree angles cast to float.
            register.invoke(d, e.get(d), Reflection.getConstructor(vector, float.class, float.class, float.class).invoke((float) angle.getX(), (float) angle.getY(), (float) angle.getZ()));
        }



        spawn = packetSpawnConstructor.invoke(cigaret);
        meta = packetMetadataConstructor.invoke(id,d,true);

        // The torch is converted to a server-side ItemStack with asNMSCopy for the equipment
        // packet.
        if(!UtilVersion.is1_8()) {
            equip = eq.invoke(id, enumItemSlot_MAINHAND,
                    item.invoke(craftItemStack, new ItemStack(Material.TORCH)));
        } else {
            equip = eq.invoke(id,0,item.invoke(craftItemStack, new ItemStack(Material.TORCH)));
        }


        sendPacket(spawn);
        sendPacket(meta);
        sendPacket(equip);

        setHeight(cp.customHeight());

        cp.setCigaret(this);
        // Marks the player as saved; resetCigaret is the method here that clears it.
        cp.setSaved(true);


    }



    /**
     * Sends a main-hand equipment packet to all online players, with AIR when empty is true and
     * TORCH otherwise, and stores empty in hided. The cached equip packet is untouched, so
     * displayCigaret still sends the torch.
     */
    public void setEquip(boolean empty) {
        Material m = empty ? Material.AIR : Material.TORCH;

        if(!UtilVersion.is1_8()) {
            if(m == mainHand.invoke(cigaret, enumItemSlot_MAINHAND)) return;
        } else {
            if(m == mainHand.invoke(cigaret, 0)) return;
        }

        Object customEquip = null;
        if(!UtilVersion.is1_8())
            customEquip =eq.invoke(id,enumItemSlot_MAINHAND,item.invoke(craftItemStack, new ItemStack(m)));
        else
            customEquip = eq.invoke(id,0,item.invoke(craftItemStack, new ItemStack(m)));
        sendPacket(customEquip);
        this.hided = empty;
    }


    /**
     * Destroys the stand for every online player and unlinks it from the CigaretPlayer. It keeps
     * the saved flag, unlike resetCigaret, and leaves this object's entity reference in place.
     */
    public void removeCigaret() {
        hideCigaret();
        cp.setCigaret(null);
    }

    public void resetCigaret() {
        removeCigaret();
        cp.setSaved(false);
    }

    /**
     * Places the stand 0.1 block ahead of the owner on the horizontal facing direction. The height
     * is the offset, or the offset minus 0.26 while sneaking (0.5 gives 0.24). It then sends a
     * teleport packet and a look packet to all online players.
     */
    public void teleportCigaret() {

         if(cigaret == null) return;

         Location l = owner.getLocation();
         // Pitch is zeroed so getDirection returns a flat vector and looking up or down does not
         // shift the stand vertically.
         l.setPitch(0F);


         l = owner.getLocation().toVector().add(l.getDirection().multiply(0.1)).toLocation(owner.getWorld(),
                 l.getYaw(),
                 0F);


        float y = 0;

        if(owner.isSneaking()) {
            y = height-0.26F;
        } else {
          y = height;
        }


        setPos.invoke(cigaret,
                l.getX(),
                l.getY() + y,
                l.getZ(),
                l.getYaw(),
                l.getPitch());


        sendPacket(tp.invoke(cigaret));
        // The stand faces 15 degrees more than the player's yaw, with pitch byte 0.
        sendPacket(rot.invoke(id, toPackedByte(l.getYaw()+15.0f),(byte) 0, false));
    }

    /**
     * Converts degrees to 1/256-turn units: 90 gives 64, and 270 gives 192, which wraps to -64
     * when cast to byte.
     */
    private byte toPackedByte(float f) {
        return (byte)((int)(f * 256.0F / 360.0F));
    }

    /**
     * Converts each axis from radians to degrees.
     */
    private EulerAngle toNMS(EulerAngle old) {
        return new EulerAngle(Math.toDegrees(old.getX()), Math.toDegrees(old.getY()), Math.toDegrees(old.getZ()));
    }

    /**
     * Re-sends the spawn, metadata and equipment packets built by setCigaret to all online
     * players.
     */
    public void displayCigaret() {
        sendPacket(spawn);
        sendPacket(meta);
        sendPacket(equip);
    }

    /**
     * Same packets, sent to one given player only.
     */
    public void displayCigaret(Player cur) {
        sendPacket(cur,spawn);
        sendPacket(cur,meta);
        sendPacket(cur,equip);
    }

    public void hideCigaret() {
        // Writes this stand's id into the shared destroy packet just before sending it.
        destroy.set(packetDestroy, new int[]{id});
        sendPacket(packetDestroy);
    }

    public void hideCigaret(Player cur) {
        destroy.set(packetDestroy, new int[]{id});
        sendPacket(cur,packetDestroy);
    }

    /**
     * Changes only the offset used by later teleports and spawns; it sends no packet itself.
     */
    public void setHeight(float f) {
        this.height = f;
    }

    /**
     * Broadcasts to every online player, including the owner, resolving each player's connection
     * on every call.
     */
    private void sendPacket(Object packet) {
        Bukkit.getOnlinePlayers().forEach(cur -> {
            sendPacket.invoke(playerConnection.get(getPlayerHandle.invoke(cur)),packet);
        });
    }
    public void sendPacket(Player cur, Object packet) {
        sendPacket.invoke(playerConnection.get(getPlayerHandle.invoke(cur)),packet);
    }

    public Player getOwner() {
        return owner;
    }
    public boolean isHided() {
        return hided;
    }


}
