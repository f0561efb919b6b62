#!/usr/bin/env bash
# Builds the app's native library view-adjuster (src/main/jni) for this machine into
# target/native, the folder the tests and the start command put on java.library.path.
# Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
JDK=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p target/native
gcc -shared -fPIC -O2 -I"$JDK/include" -I"$JDK/include/linux" \
  -o target/native/libview-adjuster.so src/main/jni/view-adjuster.c -lm
