#!/bin/bash
# Run by Maven (generate-sources) with the JDK's home: unpacks the AARs that maven-dependency-plugin
# copied (classes into target/classes, res/ to aapt), makes R with Debian's aapt and builds the
# photo-filter replacement's native library.
set -e
t=target
mkdir -p $t/classes $t/generated-sources/r $t/lib
res= packages=com.lid.lib
for aar in $t/aar/*.aar; do
  dir=${aar%.aar}
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $t/classes -x 'META-INF/*'
  [ -d "$dir/res" ] && res="$res -S $dir/res"
  packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  -F $t/resources.ap_ --extra-packages $packages
gcc -shared -fPIC -O2 -I"$1/include" -I"$1/include/linux" stubs/native/NativeImageProcessor.c \
  -o $t/lib/libNativeImageProcessor.so
