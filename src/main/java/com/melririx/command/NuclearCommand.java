/*
 * Server command "melririx", alias "nuclear", that reads or changes the nuclear-winter state saved
 * for dimension 0. It can reset that state and detonate a test blast near the sender. It can also
 * shift the recorded impact day to force a chosen stage, then mark the data dirty and send the new
 * state over the network. Other subcommands print the status or set the world time by days, and
 * anything unrecognised prints the usage text.
 */
package com.melririx.command;

import com.melririx.core.NuclearEvent;
import com.melririx.core.MelriRixSystems;
import com.melririx.core.NuclearWorldData;
import com.melririx.network.NuclearNetwork;

import java.util.Arrays;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

public class NuclearCommand extends CommandBase
{
    /**
     * Must be called from the server-starting event for the command to exist.
     */
    public static void register(FMLServerStartingEvent e){e.registerServerCommand(new NuclearCommand());}
    @Override public String func_71517_b(){return "melririx";}
    @Override public String func_71518_a(ICommandSender s){return "/melririx <test [distancia]|teststage <1-6>|status|reset|setday>";}
    @Override public List<String> func_71514_a(){return Arrays.asList("nuclear");}
    /**
     * Permission level 2 is required to run it.
     */
    @Override public int func_82362_a(){return 2;}
    @Override
    public void func_184881_a(MinecraftServer server,ICommandSender sender,String[] args)
    {
        // The state always comes from dimension 0, whatever dimension the sender is in.
        WorldServer w=server.func_71218_a(0); NuclearWorldData d=NuclearWorldData.get(w);
        // With no arguments it shows the status, and the action is matched case-insensitively.
        String action=args.length==0?"status":args[0].toLowerCase();
        // Distance defaults to 30. Values outside 1–8000 are thrown as NumberFormatException to
        // share the invalid-input message. The state is reset before detonation, and the target is
        // that many blocks along +X, at the height the world reports for that column.
        if("test".equals(action)){ int distance=30; if(args.length>=2){try{distance=Integer.parseInt(args[1]); if(distance<1||distance>8000) throw new NumberFormatException();}catch(NumberFormatException ex){sender.func_145747_a(new TextComponentString("[Nuclear Winter] Invalid distance. Use a value from 1 to 8000."));return;}} d.reset(); BlockPos origin=sender.func_180425_c(); BlockPos p=origin.func_177982_a(distance,0,0); double y=w.func_189649_b(p.func_177958_n(),p.func_177952_p()); NuclearEvent.detonate(w,d,p.func_177958_n(),y,p.func_177952_p()); sender.func_145747_a(new TextComponentString("[Nuclear Winter] TEST DETONATION INITIATED at "+distance+" blocks.")); return; }
        // A stage only applies after an impact. impactDay is moved back by the stage offset, so on
        // day 100, stage 3 gives impactDay 80. Radiation is recomputed for the stage, the data is
        // marked dirty, and the state is sent out.
        if("teststage".equals(action)){ if(args.length<2){sender.func_145747_a(new TextComponentString("[Nuclear Winter] Use /nuclear teststage <1-6>."));return;} try{int s=Integer.parseInt(args[1]); if(s<1||s>6) throw new NumberFormatException(); if(!d.impacted){sender.func_145747_a(new TextComponentString("[Nuclear Winter] Use /melririx test first, then teststage <1-6>."));return;} d.impactDay=w.func_72820_D()/NuclearWorldData.TICKS_PER_DAY-stageOffset(s); d.impactWorldTime=w.func_82737_E(); d.lastStage=s; d.globalRadiation=MelriRixSystems.globalRadiation(s); d.func_76185_a(); NuclearNetwork.winterState(s,d.globalRadiation,d.impactX,d.impactZ,true); sender.func_145747_a(new TextComponentString("[Nuclear Winter] TEST STAGE "+s+" - "+MelriRixSystems.stageName(s)+" | Global radiation "+(int)d.globalRadiation));}catch(NumberFormatException e){sender.func_145747_a(new TextComponentString("[Nuclear Winter] Stage must be 1-6."));}return; }
        // The day is total world time divided by TICKS_PER_DAY.
        if("status".equals(action)){ long day=w.func_72820_D()/NuclearWorldData.TICKS_PER_DAY; sender.func_145747_a(new TextComponentString(String.format("[Nuclear Winter] Day %d | impacted=%s | radiation=%.2f%% | impactDay=%d",day,d.impacted,d.globalRadiation,d.impactDay))); return; }
        if("reset".equals(action)){ d.reset(); sender.func_145747_a(new TextComponentString("[Nuclear Winter] World state reset.")); return; }
        // setday without a number falls through to the usage message.
        if("setday".equals(action)&&args.length>=2){try{long day=Long.parseLong(args[1]); w.func_72877_b(day*NuclearWorldData.TICKS_PER_DAY); sender.func_145747_a(new TextComponentString("[Nuclear Winter] Day set to "+day+"."));}catch(NumberFormatException e){sender.func_145747_a(new TextComponentString("[Nuclear Winter] Invalid day."));}return;}
        sender.func_145747_a(new TextComponentString(func_71518_a(sender)));
    }
    // Days since impact used to place the world in the given stage
    private static long stageOffset(int s){switch(s){case 1:return 1;case 2:return 7;case 3:return 20;case 4:return 40;case 5:return 60;default:return 90;}}
}
