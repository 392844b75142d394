package ga.olympiccode.checkium.deathchest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.block.CraftChest;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;

/**
 * Each DeathChest has a record in the store file, keyed by Utils.toString of its block location,
 * with the value "uuid:name". The open and break handlers split that value on ':' to decide who
 * may use the chest.
 */
public class Events implements Listener {

	@EventHandler
	public void onDeath(PlayerDeathEvent e) { // Player death
		// The permission gate applies only when chest.requirepermission is true; otherwise every
		// death is handled.
		if(getConfig().getBoolean("chest.requirepermission")) { // If the config is set to require the permission
			if(!e.getEntity().hasPermission("deathchest.use")) {return;} // Check permission and return if they are not granted
		}
		
        // A chest is placed only where the death block is air inside the world's height. Otherwise
        // the items drop normally and itemsdropped is sent. With keepinventory on or no drops,
        // nothing is sent.
        if(e.getEntity().getLocation().getBlock().getType() == Material.AIR && e.getEntity().getLocation().getBlockY() >= 0 && e.getEntity().getLocation().getBlockY() < e.getEntity().getLocation().getWorld().getMaxHeight()){ // If location can handle new block
            if(!e.getKeepInventory()){ // If keepinventory is off
                if(e.getDrops().size() > 0){ // If player is losing items
                	// A single chest holds 27 stacks, so 1 to 27 drops fit in one chest. 28 or
                	// more take the two-chest path.
                	if(e.getDrops().size() < 28){ // If single chest would work for drops
                        	e.getEntity().getLocation().getBlock().setType(Material.CHEST); // Place new chest
                        Chest chest = (Chest)e.getEntity().getLocation().getBlock().getState(); // Obtain new chest
                        if(Bukkit.getVersion().contains("1.12")){
                        	chest.setCustomName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.chesttitle").replaceAll("%player%", e.getEntity().getName())));
                        	chest.update(); // Apply the name to the placed chest
                        } else { // Other versions
                        	((CraftChest)chest).getTileEntity().a(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.chesttitle").replaceAll("%player%", e.getEntity().getName())));
                        }
                        // Each drop goes in as a whole stack. The same stack is then taken out of
                        // the drops so it does not also fall on the ground.
                        List<ItemStack> toremove = new ArrayList<>();
                        for(ItemStack stack : e.getDrops()){ // Add items from drops to chest
                        	chest.getBlockInventory().addItem(stack);
                        	toremove.add(stack);
                        }
                        for(ItemStack stack : toremove){ // Must use a temporary list and loop separately for concurrent modification
                        	e.getDrops().remove(stack); // Remove dropped items so they don't drop
                		}
                        
                        // The value is "uuid:name". The open and break handlers read index 0 as
                        // the UUID and index 1 as the name.
                        ChestStoreFile.getSection().set(Utils.toString(chest.getLocation()), e.getEntity().getUniqueId() + ":" + e.getEntity().getName()); // Add chest info to file
                        ChestStoreFile.save(); // Save file
                        // %loc% becomes the block coordinates, e.g. "10,64,-3".
                        e.getEntity().sendMessage(Utils.color(getConfig().getString("messages.ondeath").replaceAll("%loc%", chest.getLocation().getBlockX() + "," + chest.getLocation().getBlockY() + "," + chest.getLocation().getBlockZ()))); // Inform player of location
                      } else { // If need large chest
                      	e.getEntity().getLocation().getBlock().setType(Material.CHEST); // Place a chest
                      Chest chest = (Chest)e.getEntity().getLocation().getBlock().getState(); // Obtain chest
                      if(Bukkit.getVersion().contains("1.12")){
                      	chest.setCustomName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.chesttitle").replaceAll("%player%", e.getEntity().getName())));
                      	chest.update(); // Apply the name to the placed chest
                      } else { // Other versions
                      	((CraftChest)chest).getTileEntity().a(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.chesttitle").replaceAll("%player%", e.getEntity().getName())));
                      }
                          List<ItemStack> toremove = new ArrayList<>();
                          // The first 27 drops go into the first chest. Nothing is removed until
                          // after the loop, so get(i) stays in range because there are at least 28
                          // drops.
                          for(int i = 0; i < 27; i++){ // Fill chest
                        	  chest.getBlockInventory().addItem(e.getDrops().get(i));
                        	  toremove.add(e.getDrops().get(i));
                		}
                        for(ItemStack stack : toremove){ // Must use a temporary list and loop separately for concurrent modification
                        	e.getDrops().remove(stack); // Remove dropped items so they don't drop
                		}
                        ChestStoreFile.getSection().set(Utils.toString(chest.getLocation()), e.getEntity().getUniqueId() + ":" + e.getEntity().getName()); // Add chest info to file
                        ChestStoreFile.save(); // Save file
                        // The second chest goes beside the death block, trying south, west, north,
                        // then east. It is null when none of the four is air.
                        Chest chest2 = Utils.getAdjacentChest(e.getEntity().getLocation()); // Create a new chest attached to the other chest
                        if(chest2 != null){ // If there is an available attachment point
                            if(Bukkit.getVersion().contains("1.12")){
                            	chest2.setCustomName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.chesttitle").replaceAll("%player%", e.getEntity().getName())));
                            	chest2.update(); // Apply the name to the placed chest
                            } else { // Other versions
                            	((CraftChest)chest2).getTileEntity().a(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.chesttitle").replaceAll("%player%", e.getEntity().getName())));
                            }
                        	  List<ItemStack> toremove2 = new ArrayList<>();
                        	  // The leftover drops go into the second chest. Removal happens after
                        	  // the loop, so the size stays fixed while indexing. For example,
                        	  // with 30 drops, 27 are already gone and 3 go here.
                        	  for(int i = 0; i < e.getDrops().size(); i++){ // Fill second chest
                                	chest2.getBlockInventory().addItem(e.getDrops().get(i));
                                	toremove2.add(e.getDrops().get(i));
                        		}
                              for(ItemStack stack : toremove2){ // Must use a temporary list and loop separately for concurrent modification
                              	e.getDrops().remove(stack);
                      		}
                              ChestStoreFile.getSection().set(Utils.toString(chest2.getLocation()), e.getEntity().getUniqueId() + ":" + e.getEntity().getName()); // Add second chest info to file
                              ChestStoreFile.save(); // Save file
                              // Both branches report the first chest's coordinates.
                              e.getEntity().sendMessage(Utils.color(getConfig().getString("messages.ondeath").replaceAll("%loc%", chest.getLocation().getBlockX() + "," + chest.getLocation().getBlockY() + "," + chest.getLocation().getBlockZ()))); // Inform player of drop location
                        } else { // There were no spaces to place a second chest
                            	// With no free side, the leftover drops stay in the event and fall
                            	// on the ground.
                            	e.getEntity().sendMessage(Utils.color(getConfig().getString("messages.ondeath").replaceAll("%loc%", chest.getLocation().getBlockX() + "," + chest.getLocation().getBlockY() + "," + chest.getLocation().getBlockZ()))); // Inform player of drop location
                            	e.getEntity().sendMessage(Utils.color(getConfig().getString("messages.somedropped"))); // Inform player about some of the items dropping
                        }
                        }
                    }
                }

            }else { // Could not create chest to accommodate items
            	e.getEntity().sendMessage(Utils.color(getConfig().getString("messages.itemsdropped"))); // Inform player items are dropping
            }
	}
	
	@EventHandler
	public void close(InventoryCloseEvent e) { // Inventory close event
		// Only chest-type inventories held by a DoubleChest or a Chest are checked.
		if(e.getInventory().getType() == InventoryType.CHEST){ // Only watch for chest type inventories
            if(e.getInventory().getHolder() instanceof DoubleChest){ // If chest is a double chest
                DoubleChest chest = (DoubleChest)e.getInventory().getHolder(); // Obtain chest from holder
                // The double chest is looked up by the key built from DoubleChest.getLocation.
                if(ChestStoreFile.getSection().contains(Utils.toString(chest.getLocation()))){ // If is a DeathChest
                    // This counts non-null slots, so the chest is removed only when every slot is
                    // empty.
                    if(Utils.getItemsInChest(chest) <= 0){ // If empty
                        chest.getLocation().getBlock().setType(Material.AIR); // Remove chest
                        // Looked up after the main block is set to air. The first chest found
                        // south, west, north, then east is taken as the other half.
                        Chest c = Utils.getExistingAdjacentChest(chest.getLocation()); // Obtain second chest
                        if(c != null){ // If not null
                            ChestStoreFile.getSection().set(Utils.toString(c.getLocation()), null); // Remove from save file
                            c.getLocation().getBlock().setType(Material.AIR); // Remove chest
                        }
                        ChestStoreFile.getSection().set(Utils.toString(chest.getLocation()), null); // Remove main chest from file
                        ChestStoreFile.save(); // Save file
                    }
                }
            }else if(e.getInventory().getHolder() instanceof Chest){
                Chest chest = (Chest)e.getInventory().getHolder(); // Get Chest
                if(ChestStoreFile.getSection().contains(Utils.toString(chest.getLocation()))){ // If is a DeathChest
                    if(Utils.getItemsInChest(chest) <= 0){ // If empty
                        // The block is replaced with air directly, and its record is cleared with
                        // it.
                        chest.getBlock().setType(Material.AIR); // Remove chest
                        ChestStoreFile.getSection().set(Utils.toString(chest.getLocation()), null); // Remove from save file
                        ChestStoreFile.save(); // Save file
                    }
                }
            }
		}
		
	}

	/**
	 * HIGHEST runs after lower-priority handlers, so a cancel from them is seen by the check
	 * below.
	 */
	@EventHandler(priority=EventPriority.HIGHEST)
	public void breakchest(BlockBreakEvent e) { // Block break event
		if(e.isCancelled()){return;} // Ignore event if cancelled
		
		if(e.getBlock().getType() == Material.CHEST){ // If chest
        Chest chest = (Chest)e.getBlock().getState(); // Obtain Chest state
            if(ChestStoreFile.getSection().contains(Utils.toString(chest.getLocation()))){ // If the chest is a DeathChest
            	List<String> info = Arrays.asList(ChestStoreFile.getSection().getString(Utils.toString(chest.getLocation())).split(":")); // Obtain chest information
            	// Breaking is allowed for the owner by UUID, for a player whose name matches any
            	// part of the record, or for holders of deathchest.bypass. Anyone may break it
            	// when breakprotection is false.
            	if(getConfig().getBoolean("chest.protection.breakprotection") && !e.getPlayer().getUniqueId().toString().equals(info.get(0)) && !info.contains(e.getPlayer().getName()) && !e.getPlayer().hasPermission("deathchest.bypass")){ // If break protection is on and the player is not authorized to break it
            		e.getPlayer().sendMessage(Utils.color(getConfig().getString("messages.locked").replaceAll("%player%", info.get(1)))); // Send message
        			e.setCancelled(true); // Stop breaking
        			return; // Exit event
            	}
            	// On versions containing "1.12" the break goes ahead with drops turned off.
            	// Elsewhere the event is cancelled and the block is set to air directly.
            	if(Bukkit.getVersion().contains("1.12")){ // If 1.12
                    e.setDropItems(false); // Don't drop items
                }else {
                	e.setCancelled(true); // Stop breaking
                	e.getBlock().setType(Material.AIR); // Remove chest
            }
          // The record is removed on any allowed break, whatever is still inside.
          ChestStoreFile.getSection().set(Utils.toString(chest.getLocation()), null); // Remove chest information from file
        ChestStoreFile.save(); // Save file
      }
    }
	
	}
	
	@EventHandler
	public void open(InventoryOpenEvent e) { // Inventory open event
		// Only chest-type inventories held by a DoubleChest or a Chest are checked.
		if(e.getInventory().getType() == InventoryType.CHEST){ // Check chest opens only
            if(e.getInventory().getHolder() instanceof DoubleChest){ // If opened chest is a double chest
                DoubleChest chest = (DoubleChest)e.getInventory().getHolder(); // Get DoubleChest
                if(ChestStoreFile.getSection().contains(Utils.toString(chest.getLocation()))){ // If is a DeathChest
                	List<String> info = Arrays.asList(ChestStoreFile.getSection().getString(Utils.toString(chest.getLocation())).split(":")); // Get information
                	// Uses the same rule as the break check, but controlled by owneronlyopen.
                	if(getConfig().getBoolean("chest.protection.owneronlyopen") && !e.getPlayer().getUniqueId().toString().equals(info.get(0)) && !info.contains(e.getPlayer().getName()) && !e.getPlayer().hasPermission("deathchest.bypass")){ // If protection is on and the player isnt authorized
                		e.getPlayer().sendMessage(Utils.color(getConfig().getString("messages.locked").replaceAll("%player%", info.get(1)))); // Send message
                		e.setCancelled(true); // Stop opening
                	}
                }
            }else if(e.getInventory().getHolder() instanceof Chest){ // If single chest
                Chest chest = (Chest)e.getInventory().getHolder(); // Obtain chest holder
                if(ChestStoreFile.getSection().contains(Utils.toString(chest.getLocation()))){ // If this is a DeathChest
                	List<String> info = Arrays.asList(ChestStoreFile.getSection().getString(Utils.toString(chest.getLocation())).split(":")); // Get info
                	if(getConfig().getBoolean("chest.protection.owneronlyopen") && !e.getPlayer().getUniqueId().toString().equals(info.get(0)) && !info.contains(e.getPlayer().getName()) && !e.getPlayer().hasPermission("deathchest.bypass")){ // If protection is on and player isnt authorized
                		e.getPlayer().sendMessage(Utils.color(getConfig().getString("messages.locked").replaceAll("%player%", info.get(1)))); // Send message
                		e.setCancelled(true); // Stop opening
                	}
                }
            }
		}
		
	}
	
	/**
	 * Delegates to the plugin instance, which is set only once onEnable has run.
	 */
	public FileConfiguration getConfig(){
		return DeathChest.getInstance().getConfig();
	}
	
}
