package it.belvedor.fabric.events;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/**
 * Indistruttibile: mette o toglie il componente Unbreakable sugli oggetti del giocatore
 * (inventario, armatura e mano secondaria), come CommandiMatti.makeUnbreakable.
 */
public class UnbreakableHelper {

    private static final EquipmentSlot[] EQUIPAGGIAMENTO = {
        EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.OFFHAND
    };

    public static void applyToPlayer(ServerPlayer player) {
        // Only items that can take damage get the component; blocks and food stay as they are.
        for (ItemStack stack : oggetti(player)) {
            if (stack.isDamageableItem()) stack.set(DataComponents.UNBREAKABLE, Unit.INSTANCE);
        }
    }

    public static void removeFromPlayer(ServerPlayer player) {
        for (ItemStack stack : oggetti(player)) stack.remove(DataComponents.UNBREAKABLE);
    }

    private static List<ItemStack> oggetti(ServerPlayer player) {
        List<ItemStack> lista = new ArrayList<>();
        for (int i = 0; i < 36; i++) lista.add(player.getInventory().getItem(i));
        for (EquipmentSlot slot : EQUIPAGGIAMENTO) lista.add(player.getItemBySlot(slot));
        return lista;
    }
}
