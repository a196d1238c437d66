// Placeholder for the Anime4K_Restore_CNN_S super-resolution shader: passes the picture through.
//!HOOK MAIN
//!BIND HOOKED
//!DESC Anime4K_Restore_CNN_S (placeholder)
vec4 hook() {
    return HOOKED_tex(HOOKED_pos);
}
