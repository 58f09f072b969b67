/*
 * Gives each of ten XML resource names a constant int id, ascending from 2131886080, with
 * 2131886081 not used; readers inline these values at compile time.
 */
package com.gd.bigfilemanager;

public final class R$xml {
   public static final int download_file_path = 2131886080;
   public static final int gdt_file_path = 2131886082;
   public static final int gdt_file_provider_paths = 2131886083;
   public static final int ksad_file_paths = 2131886084;
   public static final int ksad_wallpaper = 2131886085;
   public static final int kt_phone_new_authenticator = 2131886086;
   public static final int kt_phone_new_syncadapter = 2131886087;
   public static final int tt_file_provider_paths = 2131886088;
   public static final int util_code_provider_paths = 2131886089;
   public static final int wall_config = 2131886090;
}
